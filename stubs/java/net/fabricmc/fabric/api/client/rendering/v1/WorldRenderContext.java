// Stand-in for Fabric API's WorldRenderContext: the world, matrix stack and tick delta of one world render.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4587;
import net.minecraft.class_638;

public record WorldRenderContext(class_638 world, class_4587 matrixStack, float tickDelta) {
}
