/*
 * Draws a scan guide over the preview: a square outline centred in the view, with a "Scan QR Code"
 * caption beneath it. Both constructors call initPaints, which scales the stroke width and text
 * size by screen density. onDraw derives the square from the current view size on every draw. A
 * single paint serves for both the lines and the text.
 */
package com.welbemex.qrscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class PreviewHelpView extends View {
	private TextPaint textPaint;
	/**
	 * Given in dp and multiplied by density for pixels; onDraw reuses it as the caption's height.
	 */
	private int textSize = 25;
	private float density;

	public PreviewHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public PreviewHelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}
	
	private void initPaints(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    	density = metrics.density;
	
        textPaint = new TextPaint();
        textPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize * density);
	}

    @Override
    public void onDraw(Canvas canvas) {
    	int viewWidth = this.getWidth();
    	int viewHeight = this.getHeight();
    	float margin = 40 * density;
    	
    	
    	// For example, a 1080x1920 view at density 3 gives margin 120 and square min(840, 1680) =
    	// 840, so left is 120 and top is 540.
    	float qrSquareSize = Math.min(viewWidth - 2 * margin, viewHeight - 2 * margin);

    	float leftMargin = (viewWidth - qrSquareSize) / 2;
    	float topMargin = (viewHeight - qrSquareSize) / 2;
    	float bottomMargin = topMargin + qrSquareSize;
    	float rightMargin = leftMargin + qrSquareSize;
    	
    	// Four segments as x0,y0,x1,y1 quadruples: the top, right, bottom and left edges,
    	// clockwise.
    	float[] points = {
    			leftMargin, topMargin, rightMargin, topMargin,
    			rightMargin, topMargin, rightMargin, bottomMargin,
    			rightMargin, bottomMargin, leftMargin, bottomMargin,
    			leftMargin, bottomMargin, leftMargin, topMargin
    	};
    	
    	canvas.drawLines(points, textPaint);

    	String text = "Scan QR Code";
    	float textWidth = textPaint.measureText(text);
    	// The caption is not measured; since drawText's y is the baseline, the text sits one text
    	// size below the square's bottom edge.
    	float textHeight = textSize * density;
        canvas.drawText(text, (viewWidth - textWidth) / 2, bottomMargin + textHeight, textPaint);
    }
}
