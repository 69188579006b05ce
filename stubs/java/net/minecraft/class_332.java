// Stand-in for Minecraft 1.20.1's DrawContext (class_332): keeps the fills and texts drawn, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
	/** A fill (text null) or a text at (x1, y1), in ARGB colour. */
	public record Drawn(int x1, int y1, int x2, int y2, int color, String text) {
	}

	public final List<Drawn> drawn = new ArrayList<>();

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		drawn.add(new Drawn(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, null));
	}

	public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
		drawn.add(new Drawn(x, y, x + renderer.method_1727(text.getString()), y + 9, color, text.getString()));
		return x + renderer.method_1727(text.getString());
	}

	public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
		method_27535(renderer, text, centerX - renderer.method_1727(text.getString()) / 2, y, color);
	}
}
