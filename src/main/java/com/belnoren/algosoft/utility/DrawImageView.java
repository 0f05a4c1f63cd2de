/*
 * Lets the user draw red freehand strokes over the image shown in this view and read the result
 * back as a bitmap. Touch events build a smoothed Path for the stroke in progress; when the finger
 * lifts, that path is painted into an offscreen bitmap and reset. onDraw layers the image, then
 * the offscreen bitmap, then the live path, and undo wipes the bitmap and the path together.
 */
package com.belnoren.algosoft.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

public class DrawImageView extends AppCompatImageView {

    Context context;
    Paint mPaint;
    Paint mBitmapPaint;
    Path mPath;
    Bitmap mBitmap;
    Canvas mCanvas;
    /**
     * The last accepted touch point serves as the curve control point in touch_move and as the end
     * point in touch_up.
     */
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;
    public DrawImageView(Context c, AttributeSet attr) {

        super(c,attr);
        this.context=c;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(20);

        mPath = new Path();
        mBitmapPaint = new Paint();
        mBitmapPaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both the size passed up and the bitmap use the full display size rather than w and h. On
        // a 1080x2400 display the ARGB_8888 bitmap takes 1080*2400*4 bytes, about 10.4 MB. Each
        // size change replaces the bitmap with a fresh one, so strokes committed earlier are
        // dropped.
        super.onSizeChanged(
                Resources.getSystem().getDisplayMetrics().widthPixels,Resources.getSystem().getDisplayMetrics().heightPixels, oldw, oldh);
        mBitmap = Bitmap.createBitmap(Resources.getSystem().getDisplayMetrics().widthPixels,Resources.getSystem().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath( mPath,  mPaint);
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The path curves to the midpoint, using the previous point as the control point,
            // which smooths the line. From (10,10) to (20,14) the control is (10,10) and the end
            // is (15,12). Moves under 4 px on both axes are skipped, leaving mX and mY unchanged.
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;

        }
    }
    private void touch_up() {
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mPaint);
        // The reset must come after the commit above, or the stroke is lost. Resetting also keeps
        // onDraw from painting the stroke a second time as a live path.
        mPath.reset();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        // Returning true claims the gesture, so the MOVE and UP events that follow keep arriving
        // here.
        return true;
    }

    public Bitmap saveBitmap() {

        Bitmap bitmap = null;
        // On null a toast is shown and null is returned, so callers must check the result.
        bitmap = getDrawingCache();
        if(bitmap != null){
            return bitmap;
        }else{
            Toast.makeText(context, "Now able to get Drawing Cache", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

    public void undo() {
        // Clears every committed stroke, not only the last, plus any live path. The drawing cache
        // is dropped first, so a cached copy that still shows the erased strokes is discarded.
        destroyDrawingCache();
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mPath.reset();
        invalidate();
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }
}
