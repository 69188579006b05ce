/*
 * Injects at the start of class_312.method_1598 and passes its vertical argument to
 * TelescopeClient.adjustZoom, which ignores it unless a telescope is in use; the callback is never
 * cancelled, so the method's own handling still runs.
 */
package com.example.realisticcelestials.mixin;

import com.example.realisticcelestials.client.TelescopeClient;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public final class TelescopeMouseMixin {
    @Inject(method = "method_1598", at = @At("HEAD"))
    private void realisticCelestials$scroll(long window, double horizontal, double vertical, CallbackInfo callbackInfo) {
        TelescopeClient.adjustZoom(vertical);
    }
}
