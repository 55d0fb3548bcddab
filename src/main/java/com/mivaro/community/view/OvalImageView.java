/*
 * Draws the image as a circle, optionally ringed, when its drawable is a bitmap or a solid colour,
 * and falls back to normal ImageView drawing otherwise. onDraw turns the drawable into a Bitmap
 * with toBitmap, keeps a clamping BitmapShader for it, scales the shader to the square side and
 * paints a circle with it. When a stroke width is set, that circle sits on a solid circle in the
 * stroke colour.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 自定义圆头像
 */
public class OvalImageView extends AppCompatImageView {
    //画笔
    private Paint paint;
    //用bitmap填充圆形的着色器，边缘拉伸
    private BitmapShader shader;
    //bitmap的渲染， local matrix used when computing the shader（scale translate rotate）
    private Matrix shaderMatrix;
    //原始的bitmap
    private Bitmap shaderBitmap;
    /**
     * Ring colour, white unless setStrokeColot changes it; used only when strokeWidth is not 0.
     */
    private int strokeColor;
    private float strokeWidth = 0;

    /**
     * Only the XML-style constructor exists; the paint and matrix made here are reused on every
     * draw.
     */
    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderMatrix = new Matrix();
        strokeColor = Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //从BitmapDrawable对象中返回Bitmap
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null) {
            //图片尺寸
            int size = Math.min(getWidth(), getHeight());
            //缩放
            float scaleW = size;
            float scaleH = size;
            //当没有加载过图片或者要显示的图片改变时，设置图片
            if (shader == null || !bitmap.equals(shaderBitmap)) {
                shaderBitmap = bitmap;
                shader = new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }

            if (shader != null) {
                // Both axes scale to the same side, so a non-square bitmap is stretched, not
                // cropped: a 200×100 bitmap in a 100 px view gets factors 0.5 and 1.0.
                shaderMatrix.setScale(scaleW / bitmap.getWidth(), scaleH / bitmap.getHeight());
                shader.setLocalMatrix(shaderMatrix);
            }

            //给画笔填充图片
            paint.setShader(shader);

            // The circle is centred at (radius, radius), so in a non-square view it sits in the
            // top-left square: a 300×100 view draws a 100 px circle at the left edge.
            float radius = size / 2.0f;
            //控制描边
            if (strokeWidth != 0) {
                // The full-size circle in the stroke colour is painted first and the image circle,
                // smaller by strokeWidth, over it, leaving a ring strokeWidth wide.
                Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setColor(strokeColor);
                canvas.drawCircle(radius, radius, radius, strokePaint);
                canvas.drawCircle(radius, radius, radius - strokeWidth, paint);

            } else {
                //绘制圆形
                canvas.drawCircle(radius, radius, radius, paint);
            }
        } else {
            //绘制设置的图片
            super.onDraw(canvas);
        }
    }

    /**
     * 从BitmapDrawable对象中返回Bitmap
     *
     * @param drawable
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
            //判断原图是否为纯色图
        } else if (drawable instanceof ColorDrawable) {
            // Bitmap.createBitmap rejects a width or height of 0, so this path needs the drawable
            // to have non-empty bounds.
            Rect bounds = drawable.getBounds();
            //获取图片的宽
            int width = bounds.right - bounds.left;
            //获取图片的高
            int height = bounds.bottom - bounds.top;
            //获取图片颜色,16进制
            int color = ((ColorDrawable) drawable).getColor();
            //新建Bitmap,指定宽和高，指定配置（占用内存）
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //画布
            Canvas canvas = new Canvas(bitmap);
            //设置画布颜色,Color.alpha  red green blue分别获取对应的数值
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return bitmap;
        }
        // Any other drawable type returns null, which sends onDraw to the superclass.
        return null;
    }

    /**
     * 设置头像描边的宽度
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        // Width is in pixels, since onDraw takes it straight off the radius.
        this.strokeWidth = strokeWidth;
    }

    /**
     * 设置头像描边的颜色
     *
     * @param color
     */
    public void setStrokeColot(int color) {
        this.strokeColor = color;
    }
}
