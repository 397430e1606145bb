package com.obbedex.historicalbuildings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class GraphicsUtil {

	/**
	 * Cuts the middle of the bitmap to a circle as wide as its shorter side and draws a plain
	 * white ring borderWidth pixels wide around its edge. Outside the circle stays transparent.
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap, int borderWidth) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		float radius = size / 2f;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(radius, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f,
				(size - bitmap.getHeight()) / 2f, paint);
		paint.setXfermode(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint);
		return output;
	}
}
