/*
 * Oval drawable filled with one color, with a single line of text centered in it. A builder
 * reached through two interfaces collects the text color and font size between beginConfig and
 * endConfig. buildRound then supplies the text and fill color and creates the drawable. The
 * constructor copies these values into its paints once, so later builder calls do not reach a
 * built drawable.
 */
package com.pelvimex.xdk.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * 文字头像：彩色圆形，中间是文字
 * TextDrawable.builder().beginConfig().fontSize(px).textColor(color).endConfig().buildRound(text, color)
 */
public class TextDrawable extends ShapeDrawable {
    /**
     * Kept apart from the shape's own fill paint, which getPaint() returns and which colors the
     * oval.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(Builder builder) {
        super(new OvalShape());
        getPaint().setColor(builder.color);
        getPaint().setAntiAlias(true);
        text = builder.text;
        textPaint.setColor(builder.textColor);
        textPaint.setTextSize(builder.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With ascent -12 and descent 4 the baseline sits 4 px below center, so the glyphs span
        // center -8 to center +8.
        Rect r = getBounds();
        // 基线下移半个字高，文字在圆中垂直居中
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    /**
     * Typed as the shape interface, so a chain must call beginConfig before any setting and
     * endConfig before buildRound.
     */
    public static IShapeBuilder builder() {
        return new Builder();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRound(String text, int color);
    }

    public interface IConfigBuilder {
        IConfigBuilder textColor(int color);

        IConfigBuilder fontSize(int size);

        IShapeBuilder endConfig();
    }

    /**
     * One object serves both interfaces, so beginConfig and endConfig only change the static type
     * and return the same instance; a text color or font size never set stays 0.
     */
    private static class Builder implements IShapeBuilder, IConfigBuilder {
        private String text;
        private int color;
        private int textColor;
        private int fontSize;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
