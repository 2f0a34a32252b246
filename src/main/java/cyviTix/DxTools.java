/*
 * Static helpers for an Android canvas game. They draw bitmaps with anchors, rotation and scaling,
 * draw text and shapes, load images lazily from assets into an index-keyed cache, and provide hit
 * tests, random numbers and angle maths. Most drawing methods divide their game coordinates by
 * getImageRate() before drawing, so the target canvas is sized like createTempBitmap(), and the
 * full-screen drawBitmap then stretches that smaller canvas to the actual display. Images load on
 * first draw through createImage, which needs initDxTools to have stored an AssetManager; on
 * OutOfMemoryError it empties the whole cache through removeAllBitmap and retries. The info banner
 * works through setInfo followed by repeated drawInfo calls that share static state.
 */
package cyviTix;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import lists.ImageList;

/**
 * Every member is static, so the class is used only as a toolbox; FILES_NAME and the screen,
 * actual-size, rate and font getters used unqualified here are inherited from the supertypes.
 */
public abstract class DxTools extends GlobalConstant implements ImageList {
    public static final byte DX_FLIP_HORIZONTAL = 0;
    public static final byte DX_FLIP_VERTICAL = 0;
    /**
     * Each composite anchor ORs one horizontal and one vertical bit from the private flags below:
     * ANCHOR_HV = 3 = HCENTER(1)|VCENTER(2), ANCHOR_RB = 40 = RIGHT(8)|BOTTOM(32), ANCHOR_TOP = 20
     * = LEFT(4)|TOP(16), ANCHOR_TH = 17 = TOP|HCENTER.
     */
    public static final int ANCHOR_HV = 3;
    public static final int ANCHOR_LV = 6;
    public static final int ANCHOR_RV = 10;
    public static final int ANCHOR_BH = 33;
    public static final int ANCHOR_RB = 40;
    public static final int ANCHOR_TH = 17;
    public static final int ANCHOR_RT = 24;
    public static final int ANCHOR_TOP = 20;
    public static final int ANCHOR_BOTTOM = 36;
    /**
     * Anchor tests check RIGHT before HCENTER and BOTTOM before VCENTER, so if both bits are set
     * the first one wins. LEFT is never tested: with no horizontal bit the x offset stays zero.
     * TOP is tested only by the int drawString and by drawString2.
     */
    private static final int HCENTER = 1;
    private static final int VCENTER = 2;
    private static final int LEFT = 4;
    private static final int RIGHT = 8;
    private static final int TOP = 16;
    private static final int BOTTOM = 32;

    /**
     * Set to true by setInfo and back to false by drawInfo after 60 calls.
     */
    public static boolean isInfo;

    /**
     * All three level flags copy flag_log, so changing this one constant switches logD, logE and
     * logI together.
     */
    private static final boolean flag_log = true;
    private static final boolean flag_logD = flag_log;
    private static final boolean flag_logI = flag_log;
    private static final boolean flag_logE = flag_log;
    private static final boolean flag_isExit = false;
    private static final String LOG_TAG = "cyviTix";
    /**
     * Stays null until initDxTools runs; until then createImage returns false and no asset can be
     * opened.
     */
    private static AssetManager assetManager;
    /**
     * One cache slot per FILES_NAME entry, so an image index is also the index of its asset name;
     * null means not yet loaded or released by removeBitmap/removeAllBitmap.
     */
    public static Bitmap[] bitmap = new Bitmap[FILES_NAME.length];
    private static Random random = new Random();
    /**
     * Only the length of this array is used: that many bytes are skipped at the start of every
     * .dat asset before the format byte is read.
     */
    static byte[] imgHead = new byte[]{122, 106, 119, 97, 110, 103, 100};
    /**
     * When the format byte of a .dat asset is nonzero, HARD is written in front of the remaining
     * bytes and TAIL after them before the array is handed to BitmapFactory.
     */
    static byte[] HARD = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82};
    static byte[] TAIL = new byte[]{0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
    /**
     * Shared by createImage and getImageOptions. Each sets inJustDecodeBounds before decoding
     * because the other leaves it in the opposite state.
     */
    static BitmapFactory.Options options = new BitmapFactory.Options();
    /**
     * Scratch objects reused by the drawing methods; every method resets the matrix or overwrites
     * all four rect edges before use, so no values carry over between calls.
     */
    private static Matrix matrix = new Matrix();
    private static Rect srcRect = new Rect();
    private static RectF dstRect = new RectF();
    /**
     * Cache of cropped sub-bitmaps built by the crop-rotate drawImage. It is searched newest
     * first, gains one entry per distinct crop, and is emptied only by removeTempBitmap or
     * removeAllBitmap.
     */
    private static Vector<TempBitmap> tempBitmaps = new Vector<>();

    /**
     * A crop-cache entry: the image index and the crop rectangle, already divided by the image
     * rate, together with the bitmap cut from that rectangle.
     */
    private static class TempBitmap {
        int index, srcx, srcy, srcw, srch;
        Bitmap bitmap;

        private TempBitmap(int index, int srcx, int srcy, int srcw, int srch, Bitmap bitmap) {
            this.index = index;
            this.srcx = srcx;
            this.srcy = srcy;
            this.srcw = srcw;
            this.srch = srch;
            this.bitmap = bitmap;
        }

        /**
         * Returns the stored bitmap only when all five key values match exactly, otherwise null,
         * so the caller keeps scanning.
         */
        private Bitmap getTempBitmap(int index, int srcx, int srcy, int srcw, int srch) {
            Bitmap result = null;
            if (index == this.index && srcx == this.srcx && srcy == this.srcy && srcw == this.srcw && srch == this.srch)
                result = bitmap;
            return result;
        }
    }

    /**
     * strRect receives the bounds measured by getStrW; tempCharr is the one-character buffer
     * drawChar passes to drawText.
     */
    static Paint paint = new Paint();
    public static Rect strRect = new Rect();
    static char[] tempCharr = new char[1];
    /**
     * infoTime counts drawInfo calls since the last setInfo, infoY is the vertical centre offset
     * of the banner, and strInfo holds its lines.
     */
    static byte infoTime;
    static int infoY;
    static String[] strInfo;
    /**
     * 91 entries, where index j holds sin(j degrees) × 65536 rounded, from 0 at 0° to 65536 at 90°
     * (index 30 is 32767, index 45 is 46340). checkPosition_circleToCircle scans it to invert a
     * sine.
     */
    private static final int[] SIN = new int[]{0, 1143, 2287, 3429, 4571, 5711, 6850, 7986, 9120, 10252, 11380, 12504, 13625, 14742, 15854, 16961, 18064, 19160
            , 20251, 21336, 22414, 23486, 24550, 25606, 26655, 27696, 28729, 29752, 30767, 31772, 32767, 33753, 34728, 35693, 36647, 37589
            , 38521, 39440, 40347, 41243, 42125, 42995, 43852, 44695, 45525, 46340, 47142, 47929, 48702, 49460, 50203, 50931
            , 51643, 52339, 53019, 53683, 54331, 54963, 55577, 56175, 56755, 57319, 57864, 58393, 58903, 59395, 59870, 60326, 60763, 61183, 61583
            , 61965, 62328, 62672, 62997, 63302, 63589, 63856, 64103, 64331, 64540, 64729, 64898, 65047, 65176, 65286, 65376, 65446, 65496
            , 65526, 65536};

    /**
     * The size matches the coordinate space the drawing methods produce after dividing by the
     * image rate; for example, a 1280×720 screen with rate 2 gives a 640×360 bitmap.
     */
    public static Bitmap createTempBitmap() {
        return Bitmap.createBitmap(getScreenWidth() / getImageRate(), getScreenHeight() / getImageRate(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Fills and then outlines the same rectangle, both moved down by vSpace. The two colours have
     * a zero top byte, so setColor makes them opaque. x and y are in undivided units because
     * drawFillRect and drawRect divide them.
     */
    private static void drawBar(Canvas canvas, Paint paint, float x, float y, int w, int h) {
        int vSpace = 3;
        drawFillRect(canvas, paint, 5789784, (int) x, (int) y + vSpace, w, h, ANCHOR_TOP);
        drawRect(canvas, paint, 16777215, (int) x, (int) y + vSpace, w, h, ANCHOR_TOP);
    }

    /**
     * 缩放至全屏，可大可小
     **/
    public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap) {
        if (bitmap == null) {
            logE("drawImage failed!!!");
        } else {
            matrix.reset();
            // Undoes the rate reduction and stretches to the real size in one scale. For example,
            // a 640-wide temp bitmap, screen width 1280, actual width 1080 and rate 2 give
            // 1080/1280×2 = 1.6875, and 640 × 1.6875 = 1080.
            matrix.postScale((float) getActWidth() / getScreenWidth() * getImageRate(), (float) getActHeight() / getScreenHeight() * getImageRate());
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    /**
     * 缩放、平移
     **/
    public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, int cx, int cy, float rat, float ratH) {
        // Unlike most drawing helpers, no rate division happens here: cx and cy are used as given.
        if (bitmap == null) {
            logE("drawImage failed!!!");
        } else {
            matrix.reset();
            matrix.postScale((float) getActWidth() / getScreenWidth(), (float) getActHeight() / getScreenHeight());
            float x = cx - (rat - 1) * getScreenWidth() / 2;
            float y = cy - (ratH - 1) * getScreenHeight() / 2;
            // The matrix first scales to the actual size, then translates, then scales by rat/ratH
            // about the origin, so the translation is multiplied too. With rat = ratH = 1 this
            // reduces to a plain shift by (cx, cy).
            matrix.postTranslate(x, y);
            matrix.postScale(rat, ratH);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    public static void drawChar(Canvas canvas, Paint paint, char ch, int x, int y) {
        // Integer division truncates (x = 5 at rate 2 becomes 2). The text size is divided only
        // for this draw and multiplied back afterwards, so the paint keeps its undivided size.
        x /= getImageRate();
        y /= getImageRate();
        paint.setTextSize(paint.getTextSize() / getImageRate());
        tempCharr[0] = ch;
        canvas.drawText(tempCharr, 0, 1, x, y, paint);
        paint.setTextSize(paint.getTextSize() * getImageRate());
    }

    public static void drawCircle(Canvas canvas, Paint paint, int x, int y, int radius) {
        drawCircle(canvas, paint, getFontColor(), x, y, radius);
    }

    public static void drawCircle(Canvas canvas, Paint paint, int color, int x, int y, int radius) {
        x /= getImageRate();
        y /= getImageRate();
        radius /= getImageRate();
        // The colour is restored to the font colour afterwards; the STROKE style stays set on the
        // paint.
        setColor(paint, color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, radius, paint);
        setColor(paint, getFontColor());
    }

    public static void drawCutImg(Canvas canvas, int index, int sx, int sy, int sw, int sh, float x, float y, int anchor, float ratX, float ratY) {
        // The destination keeps its fractional part while the source rectangle is truncated by
        // integer division.
        float dx = x / getImageRate();
        float dy = y / getImageRate();

        sx /= getImageRate();
        sy /= getImageRate();
        sw /= getImageRate();
        sh /= getImageRate();

        // The destination size is the divided crop size stretched by ratX/ratY; for example, sw =
        // 100 at rate 2 with ratX = 1.5 gives 50 source pixels drawn 75 wide.
        float dw = sw * ratX;
        float dh = sh * ratY;

        if (!createImage(index))
            logE("drawImage failed!!!");
        else {
            // Anchoring uses the stretched size, so with the numbers above a RIGHT anchor moves dx
            // left by 75.
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                dx -= dw;
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                dx -= dw / 2;
            if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
                dy -= dh;
            else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                dy -= dh / 2;

            // The source rect is in bitmap pixels, which matches the divided coordinates only if
            // the stored image was prepared at the reduced scale.
            srcRect.left = sx;
            srcRect.top = sy;
            srcRect.right = sx + sw;
            srcRect.bottom = sy + sh;

            dstRect.left = dx;
            dstRect.top = dy;
            dstRect.right = dx + dw;
            dstRect.bottom = dy + dh;
            canvas.drawBitmap(bitmap[index], srcRect, dstRect, paint);
        }
    }

    public static void drawFillCircle(Canvas canvas, Paint paint, int x, int y, int radius) {
        drawFillCircle(canvas, paint, getFontColor(), x, y, radius);
    }

    public static void drawFillCircle(Canvas canvas, Paint paint, int color, float x, float y, float radius) {
        // This overload takes floats, so the divided centre and radius keep their fractions,
        // unlike the int drawCircle.
        x /= getImageRate();
        y /= getImageRate();
        radius /= getImageRate();
        setColor(paint, color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, paint);
        setColor(paint, getFontColor());
    }

    /**
     * Uses whatever colour and alpha the paint already has; drawTranslucentCover relies on this
     * after setting both.
     */
    public static void drawFillRect(Canvas canvas, Paint paint, int x, int y, int w, int h) {
        x /= getImageRate();
        y /= getImageRate();
        w /= getImageRate();
        h /= getImageRate();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public static void drawFillRect(Canvas canvas, Paint paint, int color, int x, int y, int w, int h, int anchor) {
        x /= getImageRate();
        y /= getImageRate();
        w /= getImageRate();
        h /= getImageRate();

        // The anchor is applied after division and uses a shift for halving, so w = 101 at rate 1
        // moves x left by 50.
        if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
            x -= w;
        else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
            x -= (w >> 1);
        if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
            y -= h;
        else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
            y -= (h >> 1);
        setColor(paint, color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + w, y + h, paint);
        setColor(paint, getFontColor());
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void drawImage(Canvas canvas, Paint paint, int index) {
        // Draws the whole image with its top-left at the canvas origin.
        drawImage(canvas, paint, index, 0, 0);
    }

    public static void drawImage(Canvas canvas, Paint paint, int index, float x, float y) {
        // Places the top-left corner only; use the anchored overload to centre or right-align.
        x /= getImageRate();
        y /= getImageRate();
        if (!createImage(index))
            logE("drawImage failed!!!");
        else
            canvas.drawBitmap(bitmap[index], x, y, paint);
    }

    public static void drawImage(Canvas canvas, Paint paint, int index, float x, float y, int anchor) {
        x /= getImageRate();
        y /= getImageRate();
        if (!createImage(index))
            logE("drawImage failed!!!");
        else {
            // The offsets use the bitmap's own pixel size, which is already in divided units, so
            // they are subtracted after x and y have been divided.
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                x -= bitmap[index].getWidth();
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                x -= bitmap[index].getWidth() >> 1;
            if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
                y -= bitmap[index].getHeight();
            else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                y -= bitmap[index].getHeight() >> 1;
            canvas.drawBitmap(bitmap[index], x, y, paint);
        }
    }

    public static void drawImage(Canvas canvas, Paint paint, int index, float x, float y, int anchor, int rat, float ratX, float ratY) {
        x /= getImageRate();
        y /= getImageRate();
        if (!createImage(index))
            logE("drawImage failed!!!");
        else {
            // The anchor offsets use the scaled size; for example, a 40×20 bitmap with ratX = ratY
            // = 2 and ANCHOR_HV at (200, 100), rate 1, starts at (160, 80).
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                x -= bitmap[index].getWidth() * ratX;
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                x -= bitmap[index].getWidth() * ratX / 2;
            if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
                y -= bitmap[index].getHeight() * ratY;
            else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                y -= bitmap[index].getHeight() * ratY / 2;

            matrix.reset();
            // Java's % keeps the sign, so −30 stays −30 and 400 becomes 40; postRotate accepts
            // either.
            rat %= 360;
            matrix.postScale(ratX, ratY);
            // Scale comes first, then rotation about the centre of the scaled image (40, 20 in the
            // example above), then translation to the anchored corner.
            matrix.postRotate(rat, bitmap[index].getWidth() * ratX / 2, bitmap[index].getHeight() * ratY / 2);
            matrix.postTranslate(x, y);
            canvas.drawBitmap(bitmap[index], matrix, paint);
        }
    }

    public static void drawImage(Canvas canvas, Paint paint, int index, int x, int y, int anchor, int rat) {
        // The int x and y are widened, so this resolves to the float overload with unit scale.
        drawImage(canvas, paint, index, x, y, anchor, rat, 1f, 1f);
    }

    public static void drawImage(Canvas canvas, Paint paint, int index, int x, int y, int anchor, int rat, float ratX, float ratY, boolean reset) {
        x /= getImageRate();
        y /= getImageRate();
        if (!createImage(index))
            logE("drawImage failed!!!");
        else {
            // x and y are ints here, so subtracting a float offset truncates toward zero through
            // the compound assignment's implicit cast.
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                x -= bitmap[index].getWidth() * ratX;
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                x -= bitmap[index].getWidth() * ratX / 2;
            if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
                y -= bitmap[index].getHeight() * ratY;
            else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                y -= bitmap[index].getHeight() * ratY / 2;

            matrix.reset();
            rat %= 360;
            // Unlike the float overload, rotation happens about the unscaled centre before
            // scaling, and the reset argument is not read.
            matrix.postRotate(rat, bitmap[index].getWidth() / 2, bitmap[index].getHeight() / 2);
            matrix.postScale(ratX, ratY);
            matrix.postTranslate(x, y);
            canvas.drawBitmap(bitmap[index], matrix, paint);
        }
    }

    /**
     * Crop draw without stretching: the destination rectangle has the same divided size as the
     * source crop.
     */
    public static void drawImage(Canvas canvas, Paint paint, int index, int sx, int sy, int sw, int sh, int dx, int dy) {
        dx /= getImageRate();
        dy /= getImageRate();
        sx /= getImageRate();
        sy /= getImageRate();
        sw /= getImageRate();
        sh /= getImageRate();

        if (!createImage(index))
            logE("drawImage failed!!!");
        else {
            srcRect.left = sx;
            srcRect.top = sy;
            srcRect.right = sx + sw;
            srcRect.bottom = sy + sh;
            dstRect.left = dx;
            dstRect.top = dy;
            dstRect.right = dx + sw;
            dstRect.bottom = dy + sh;
            canvas.drawBitmap(bitmap[index], srcRect, dstRect, paint);
        }
    }

    public static void drawImage(Canvas canvas, Paint paint, int index, int sx, int sy, int sw, int sh, int dx, int dy, int anchor) {
        dx /= getImageRate();
        dy /= getImageRate();
        sx /= getImageRate();
        sy /= getImageRate();
        sw /= getImageRate();
        sh /= getImageRate();

        if (!createImage(index))
            logE("drawImage failed!!!");
        else {
            // The anchor uses the crop size, not the full bitmap size, so a centred anchor centres
            // the visible slice.
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                dx -= sw;
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                dx -= sw >> 1;
            if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
                dy -= sh;
            else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                dy -= sh >> 1;

            srcRect.left = sx;
            srcRect.top = sy;
            srcRect.right = sx + sw;
            srcRect.bottom = sy + sh;
            dstRect.left = dx;
            dstRect.top = dy;
            dstRect.right = dx + sw;
            dstRect.bottom = dy + sh;
            canvas.drawBitmap(bitmap[index], srcRect, dstRect, paint);
        }
    }

    public static void drawImage(Canvas canvas, Paint paint, int index, int sx, int sy, int sw, int sh, int dx, int dy, int anchor, int rat, float ratX, float ratY) {
        // The crop key is built from the divided values, so later calls with the same undivided
        // arguments hit the same cache entry.
        dx /= getImageRate();
        dy /= getImageRate();

        sx /= getImageRate();
        sy /= getImageRate();
        sw /= getImageRate();
        sh /= getImageRate();

        Bitmap tempBitmap = null;
        if (!tempBitmaps.isEmpty()) {
            // Scans newest first so the most recently added crop is found fastest; the loop stops
            // at the first match.
            for (int i = tempBitmaps.size() - 1; i >= 0; i--) {
                tempBitmap = tempBitmaps.elementAt(i).getTempBitmap(index, sx, sy, sw, sh);
                if (tempBitmap != null)
                    break;
            }
        }
        if (tempBitmap == null) {
            if (!createImage(index)) {
                logE("drawImage failed!!!");
                return;
            } else
                try {
                    // Bitmap.createBitmap copies the region into a new bitmap, which is kept in
                    // tempBitmaps for reuse on later frames.
                    tempBitmap = Bitmap.createBitmap(bitmap[index], sx, sy, sw, sh);
                    tempBitmaps.addElement(new TempBitmap(index, sx, sy, sw, sh, tempBitmap));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    removeAllBitmap();
                    if (!createImage(index)) {
                        logE("drawImage failed!!!");
                        return;
                    } else {
                        tempBitmap = Bitmap.createBitmap(bitmap[index], sx, sy, sw, sh);
                        tempBitmaps.addElement(new TempBitmap(index, sx, sy, sw, sh, tempBitmap));
                    }
                }
        }

        // dx and dy are ints, so the anchor offset from the scaled crop size is truncated when
        // subtracted.
        if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
            dx -= tempBitmap.getWidth() * ratX;
        else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
            dx -= tempBitmap.getWidth() * ratX / 2;
        if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
            dy -= tempBitmap.getHeight() * ratY;
        else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
            dy -= tempBitmap.getHeight() * ratY / 2;
        matrix.reset();
        rat %= 360;
        // Rotation is about the unscaled crop centre, then scaling, then translation, which is the
        // same order as the ten-argument int overload.
        matrix.postRotate(rat, tempBitmap.getWidth() / 2, tempBitmap.getHeight() / 2);
        matrix.postScale(ratX, ratY);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(tempBitmap, matrix, paint);
    }

    public static void drawImage(Canvas canvas, Paint paint, short[] images, short[][] slices, short[] info, int x, int y, int anchor) {
        // info is read in triples (slice index, x offset, y offset). A slice of length 1 holds an
        // image number only, length 5 adds sx, sy, sw, sh, and length 6 adds a transform code.
        // images maps that image number to a cache index.
        for (int i = 0; i < info.length; i += 3) {
            if (slices[info[i]].length == 1)
                drawImage(canvas, paint, images[slices[info[i]][0]], x + info[i + 1], y + info[i + 2], anchor);
            else if (slices[info[i]].length == 5)
                drawImage(canvas, paint, images[slices[info[i]][0]], slices[info[i]][1], slices[info[i]][2], slices[info[i]][3], slices[info[i]][4], x + info[i + 1], y + info[i + 2], anchor);
            else if (slices[info[i]].length == 6) {
                // For example, info {2, 10, −5} with slices[2] = {0, 0, 0, 32, 32, 4} draws a
                // 32×32 crop of images[0] at (x+10, y−5), mirrored horizontally by ratX = −1; a
                // code outside 1–5 leaves the identity transform.
                int rot = 0;
                float xx = 1;
                float yy = 1;
                // 切片的变换方式：1~3 旋转，4 水平翻转，5 垂直翻转
                switch (slices[info[i]][5]) {
                    case 1:
                        rot = 90;
                        break;
                    case 2:
                        rot = 180;
                        break;
                    case 3:
                        rot = 270;
                        break;
                    case 4:
                        xx = -1;
                        break;
                    case 5:
                        yy = -1;
                        break;
                }
                drawImage(canvas, paint, images[slices[info[i]][0]], slices[info[i]][1], slices[info[i]][2], slices[info[i]][3], slices[info[i]][4], x + info[i + 1], y + info[i + 2], anchor, rot, xx, yy);
            } else
                logE("sliceList长度有误，画图失败。");
        }
    }

    public static void drawImage(Canvas canvas, Paint paint, short[] images, short[][] slices, short[] info, int x, int y, int anchor, int rat, float ratX, float ratY) {
        for (int i = 0; i < info.length; i += 3) {
            // Whole-image and plain-crop slices take rat, ratX and ratY unchanged; only length-6
            // slices combine them with their own transform.
            if (slices[info[i]].length == 1)
                drawImage(canvas, paint, images[slices[info[i]][0]], x + info[i + 1], y + info[i + 2], anchor, rat, ratX, ratY);
            else if (slices[info[i]].length == 5)
                drawImage(canvas, paint, images[slices[info[i]][0]], slices[info[i]][1], slices[info[i]][2], slices[info[i]][3], slices[info[i]][4], x + info[i + 1], y + info[i + 2], anchor, rat, ratX, ratY);
            else if (slices[info[i]].length == 6) {
                int temp = 0;
                float xx = 1;
                float yy = 1;
                // 切片的变换方式：1~3 旋转，4 水平翻转，5 垂直翻转
                switch (slices[info[i]][5]) {
                    case 1:
                        temp = 90;
                        break;
                    case 2:
                        temp = 180;
                        break;
                    case 3:
                        temp = 270;
                        break;
                    case 4:
                        xx = -1;
                        break;
                    case 5:
                        yy = -1;
                        break;
                }
                // The slice's own angle and the caller's rotation are summed and wrapped; code 3
                // with rat 120 gives 270 + 120 = 390, then 30.
                temp += rat;
                temp %= 360;
                // A flip is carried as a negative ratio, so code 4 with ratX 0.5 draws at −0.5
                // while keeping the caller's size.
                xx *= ratX;
                yy *= ratY;
                drawImage(canvas, paint, images[slices[info[i]][0]], slices[info[i]][1], slices[info[i]][2], slices[info[i]][3], slices[info[i]][4], x + info[i + 1], y + info[i + 2], anchor, temp, xx, yy);
            } else
                logE("sliceList长度有误，画图失败。");
        }
    }

    public static void drawImage2(Canvas canvas, Paint paint, int index, int dx, int dy, int anchor, float ratX, float ratY) {
        dx /= getImageRate();
        dy /= getImageRate();

        if (!createImage(index))
            logE("drawImage failed!!!");
        else {
            int imgW = bitmap[index].getWidth();
            int imgH = bitmap[index].getHeight();
            matrix.reset();
            // A negative ratio is turned into a mirror about the image centre, and its magnitude
            // becomes the stretch factor used below.
            if (ratX < 0) {
                ratX *= -1;
                matrix.postScale(-1, 1, imgW / 2, imgH / 2);
            }
            if (ratY < 0) {
                ratY *= -1;
                matrix.postScale(1, -1, imgW / 2, imgH / 2);
            }
            // The anchor shift uses the unscaled image size but is applied before the final scale,
            // so it is stretched as well. For example, a 40-wide image with ratX = −2 and HCENTER
            // spans dx−40 to dx+40.
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                matrix.postTranslate(-imgW, 0);
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                matrix.postTranslate(-imgW / 2, 0);
            if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
                matrix.postTranslate(0, -imgH);
            else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                matrix.postTranslate(0, -imgH / 2);
            matrix.postScale(ratX, ratY);
            matrix.postTranslate(dx, dy);
            canvas.drawBitmap(bitmap[index], matrix, paint);
        }
    }

    /**
     * Caller supplies both matrix and paint, so no rate division or anchoring happens; if loading
     * fails nothing is drawn and nothing is logged.
     */
    public static void drawImage_paintAndMatrix(Canvas canvas, int index, Paint paint, Matrix matrix) {
        if (createImage(index))
            canvas.drawBitmap(bitmap[index], matrix, paint);
    }

    public static void drawInfo(Canvas canvas, Paint paint, float x, float y) {
        if (strInfo != null) {
            int paddingV = 2;

            int textSizeRatio = 30;
            paint.setTextSize(textSizeRatio);
            int lines = strInfo.length;
            // Each line takes the font size plus twice the padding; for example, font size 24 with
            // two lines gives (24 + 4) × 2 = 56.
            int infoHeight = (getFontSize() + paddingV * 2) * lines;
            // The bar is centred on y + infoY, raised by 5 and made 8 taller than the text block;
            // drawBar then moves it down by 3.
            drawBar(canvas, paint, x, y + infoY - infoHeight / 2 - 5, getScreenWidth(), infoHeight + 8);
            for (int i = 0; i < lines; i++) {
                // This resolves to the float drawString, which ignores the TOP bit of ANCHOR_TH,
                // so the getFontSize() term lowers the baseline by one font size into the first
                // row.
                drawString(canvas, paint, strInfo[i], 16777215, x + getScreenWidth() / 2, getFontSize() + y + infoY - infoHeight / 2 + (getFontSize() + paddingV * 2) * i + 1, ANCHOR_TH);
            }
            // After 60 calls only isInfo is cleared; strInfo stays set, so this method keeps
            // drawing for as long as it is called.
            if (++infoTime >= 60) {
                isInfo = false;
            }
        }
    }

    public static void drawNumber(Canvas canvas, Paint paint, int index, int number, float x, float y, int space, byte anchor) {
        // Negative numbers draw nothing.
        if (number >= 0) {
            int imgW, imgH;
            // The digit image holds ten equal cells; digit d is cut from source x = d × cell
            // width.
            imgW = getImageWidth(index) / 10;
            imgH = getImageHeight(index);
            // The anchor uses the total run width, where space is the step between digit origins.
            // For example, 305 with space 20, cell width 16 and a RIGHT anchor at x = 200 gives
            // 200 − (2×20 + 16) = 144.
            byte digits = getIntLength(number);
            if ((anchor & RIGHT) == RIGHT)
                x -=
                        (digits - 1) * space + imgW;
            else if ((anchor & HCENTER) == HCENTER)
                x -= ((digits - 1) * space + imgW) / 2;
            if ((anchor & BOTTOM) == BOTTOM)
                y -= imgH;
            else if ((anchor & VCENTER) == VCENTER)
                y -= imgH / 2;
            // Digits are drawn right to left by peeling number % 10; in the example above, 5 is
            // drawn at 184, 0 at 164 and 3 at 144.
            for (int i = getIntLength(number) - 1; i >= 0; i--) {
                drawImage(canvas, paint, index, (number % 10) * imgW, 0, imgW, imgH, (int) (x + i * space), (int) y);
                number /= 10;
            }
        }
    }

    public static void drawRect(Canvas canvas, Paint paint, int x, int y, int w, int h) {
        // Draws an outline in the font colour with its top-left corner at (x, y).
        drawRect(canvas, paint, getFontColor(), x, y, w, h, ANCHOR_TOP);
    }

    public static void drawRect(Canvas canvas, Paint paint, int color, int x, int y, int w, int h, int anchor) {
        x /= getImageRate();
        y /= getImageRate();
        w /= getImageRate();
        h /= getImageRate();

        if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
            x -= w;
        else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
            x -= (w >> 1);
        if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
            y -= h;
        else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
            y -= (h >> 1);
        // After drawing, the paint is put back to the font colour and FILL style, so later fills
        // are not affected.
        setColor(paint, color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + w, y + h, paint);
        setColor(paint, getFontColor());
        paint.setStyle(Paint.Style.FILL);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void drawString(Canvas canvas, Paint paint, String text, int color, float x, float y, int anchor) {
        // A null text draws nothing, but the text size is still divided and restored.
        x /= getImageRate();
        y /= getImageRate();
        paint.setTextSize(paint.getTextSize() / getImageRate());

        if (text != null) {
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                x -= getStrW(text, paint);
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                x -= getStrW(text, paint) >> 1;
            // In this float overload BOTTOM subtracts the font size and VCENTER half of it; TOP is
            // not tested, so by default y is the baseline.
            if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
                y -= getFontSize();
            else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                y -= getFontSize() >> 1;
            // setColor forces alpha to opaque when the top byte is zero; the colour is left set
            // after the draw.
            setColor(paint, color);
            canvas.drawText(text, x, y, paint);
        }
        paint.setTextSize(paint.getTextSize() * getImageRate());
    }

    /**
     * Uses the paint's current colour and does no null check on text.
     */
    public static void drawString(Canvas canvas, Paint paint, String text, int x, int y) {
        x /= getImageRate();
        y /= getImageRate();
        paint.setTextSize(paint.getTextSize() / getImageRate());

        canvas.drawText(text, x, y, paint);
        paint.setTextSize(paint.getTextSize() * getImageRate());
    }

    public static void drawString(Canvas canvas, Paint paint, String text, int a, int b, int anchor) {
        // Draws in the font colour from getFontColor().
        drawString(canvas, paint, text, getFontColor(), a, b, anchor);
    }

    public static void drawString(Canvas canvas, Paint paint, String text, int color, int x, int y, int anchor) {
        x /= getImageRate();
        y /= getImageRate();
        paint.setTextSize(paint.getTextSize() / getImageRate());

        if (text != null) {
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                x -= getStrW(text, paint);
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                x -= getStrW(text, paint) / 2;

            // This int overload anchors vertically the other way from the float one: TOP adds the
            // divided text size, so y becomes roughly the text top, VCENTER adds half, and BOTTOM
            // is ignored.
            if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                y += paint.getTextSize() / 2;
            else if ((anchor & DxTools.TOP) == DxTools.TOP)
                y += paint.getTextSize();

            setColor(paint, color);
            canvas.drawText(text, x, y, paint);
        }
        paint.setTextSize(paint.getTextSize() * getImageRate());
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void drawString2(Canvas canvas, Paint paint, String text, int color, float x, float y, int anchor) {
        x /= getImageRate();
        y /= getImageRate();
        paint.setTextSize(paint.getTextSize() / getImageRate());
        if (text != null) {
            if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
                x -= getStrW(text, paint);
            else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
                x -= getStrW(text, paint) / 2;

            if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
                y += paint.getTextSize() / 2;
            else if ((anchor & DxTools.TOP) == DxTools.TOP)
                y += paint.getTextSize();

            // The colour is passed straight to the paint without setColor, so 0xFFFFFF keeps alpha
            // 0 here, whereas setColor would make it 0xFFFFFFFF.
            paint.setColor(color);
            canvas.drawText(text, x, y, paint);
        }
        paint.setTextSize(paint.getTextSize() * getImageRate());
    }

    public static void drawTranslucentCover(Canvas canvas, Paint paint, int x, int y, int w, int h, int alpha) {
        // Top-left anchored; colour 0 becomes opaque black in setColor before the alpha overrides
        // it.
        drawTranslucentCover(canvas, paint, x, y, w, h, ANCHOR_TOP, alpha, 0);
    }

    public static void drawTranslucentCover(Canvas canvas, Paint paint, int x, int y, int w, int h, int anchor, int alpha, int color) {
        // Anchoring happens in undivided units because drawFillRect divides afterwards.
        if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
            x -= w;
        else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
            x -= (w >> 1);
        if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
            y -= h;
        else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
            y -= (h >> 1);
        setColor(paint, color);
        // The alpha is set after the colour so it is not overwritten, and it is reset to 255 once
        // the rectangle is drawn.
        paint.setAlpha(alpha);
        drawFillRect(canvas, paint, x, y, w, h);
        setColor(paint, getFontColor());
        paint.setAlpha(0xff);
    }

    public static float getAbsolute(float num) {
        if (num < 0)
            num = -num;
        return num;
    }

    /**
     * Negating Integer.MIN_VALUE overflows, so that input comes back unchanged and negative.
     */
    public static int getAbsolute(int num) {
        if (num < 0)
            num = -num;
        return num;
    }

    public static int getImageHeight(int index) {
        // A loaded image's height is multiplied back by the rate into undivided units; otherwise
        // only the bounds are decoded from the asset file without keeping the bitmap.
        return
                bitmap[index] == null ?
                        getImageOptions(index).outHeight :
                        bitmap[index].getHeight() * getImageRate();
    }

    /**
     * Follows the same .dat, then .png, then .jpg lookup as createImage, but decodes bounds only
     * and returns the shared options object (read outWidth/outHeight immediately), or null on
     * failure.
     */
    private static BitmapFactory.Options getImageOptions(int index) {
        DxTools.options.inJustDecodeBounds = true;
        byte[] bb;
        try {
            InputStream is = assetManager.open(FILES_NAME[index] + ".dat");
            if (imgHead != null)
                is.skip(imgHead.length);
            // A zero format byte means the rest of the file is used as is; any other value means
            // HARD and TAIL must be added around it.
            if (is.read() == 0) {
                bb = new byte[is.available()];
                is.read(bb);
                is.close();
            } else {
                bb = new byte[is.available() + HARD.length + TAIL.length];
                // The remaining bytes go in at offset 16, which equals HARD.length, leaving room
                // for the prefix and suffix copied in next.
                is.read(bb, 16, bb.length - (HARD.length + TAIL.length));
                is.close();
                System.arraycopy(HARD, 0, bb, 0, HARD.length);
                System.arraycopy(TAIL, 0, bb, bb.length - TAIL.length, TAIL.length);
            }
            BitmapFactory.decodeByteArray(bb, 0, bb.length, DxTools.options);
        } catch (FileNotFoundException e) {
            // With no .dat asset the .png name is tried, then .jpg; if neither opens, null is
            // returned.
            InputStream is = null;
            try {
                is = assetManager.open(FILES_NAME[index] + ".png");
            } catch (Exception ignored) {
                try {
                    is = assetManager.open(FILES_NAME[index] + ".jpg");
                } catch (IOException e1) {
                    e1.printStackTrace();
                    logE("读取图片失败。");
                    return null;
                }
            }
            try {
                BitmapFactory.decodeStream(is, null, DxTools.options);
                is.close();
            } catch (Exception e1) {
                logE("获取image属性失败!!!");
                e1.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            logE("获取image属性失败!!!");
            e.printStackTrace();
            return null;
        }
        return DxTools.options;
    }

    public static int getImageWidth(int index) {
        return
                bitmap[index] == null ?
                        getImageOptions(index).outWidth :
                        bitmap[index].getWidth() * getImageRate();
    }

    public static byte getIntLength(int number) {
        return getIntLength(number, (byte) 0);
    }

    /**
     * Counts decimal digits by recursing on number / 10; 305 goes 30, 3, 0 and returns 3. Zero
     * returns 1, and negative numbers count their digits because division truncates toward zero.
     */
    private static byte getIntLength(int number, byte length) {
        if (number == 0) {
            if (length == 0)
                length = 1;
        } else
            length = getIntLength(number / 10, ++length);
        return length;
    }

    public static float getPosition(float sx, float sy, float dx, float dy) {
        // Bearing from (sx, sy) to (dx, dy) with 0 pointing up the screen and angles growing
        // clockwise; a target to the right gives 90, below gives 180, and to the left gives −90,
        // which becomes 270.
        return getPositiveAngle((float) (Math.atan2(dx - sx, sy - dy) / Math.PI * 180));
    }

    public static float getPositiveAngle(float angle) {
        // Wraps into [0, 360). For −30 the remainder is −30 and adding 360 gives 330; for −720 the
        // sum is exactly 360, so the recursion reduces it to 0.
        if (angle < 0) {
            angle %= 360;
            angle += 360;
            angle = getPositiveAngle(angle);
        } else if (angle >= 360) {
            angle %= 360;
            angle = getPositiveAngle(angle);
        }
        return angle;
    }

    public static int getRounding(float num) {
        // Halves round up: 2.5 gives 3, -2.5 gives -2 and -1.7 gives -2.
        if (num % 1f >= 0.5)
            return (int) (num + 1);
        else if (num % 1f < -0.5)
            return (int) (num - 1);
        else
            return (int) num;
    }

    public static boolean getRandomBoolean() {
        return DxTools.random.nextBoolean();
    }

    public static float getRandomFloat(float min, float max) {
        // Resolution is hundredths: (0.5, 1.25) picks an int in 50..125 and divides by 100. Bounds
        // are truncated when multiplied.
        return (float) getRandomInt((int) (min * 100), (int) (max * 100)) / 100;
    }

    public static int getRandomInt(int num) {
        // The +1 makes num inclusive, so num = 3 yields one of 0, 1, 2, 3.
        return Math.abs(random.nextInt()) % (num + 1);
    }

    public static int getRandomInt(int min, int max) {
        // Both ends are inclusive, and any min ≥ max returns min.
        return min < max ? min + getRandomInt(max - min) : min;
    }

    public static int getStrW(String text, Paint paint) {
        // Measures the tight ink bounds of the glyphs, not the advance width, and leaves them in
        // the shared strRect.
        paint.getTextBounds(text, 0, text.length(), strRect);
        return strRect.width();
    }

    public static int getToday() {
        // Counts days from a fixed instant to now in the default time zone, adding the length of
        // each year passed and then the difference in day of year.
        Date date = new Date(1387584000000L);
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        start.setTime(date);
        int diff = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        int today = 0;
        for (int i = 0; i < diff; i++) {
            // The start year is advanced before getActualMaximum, so each added length is that of
            // the year just stepped into; with a year difference of zero only the day-of-year
            // difference counts.
            start.set(Calendar.YEAR, start.get(Calendar.YEAR) + 1);
            today += start.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        today += (end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR));
        return today;
    }

    public static void initDxTools(Context context) {
        // Must run before any image is loaded or measured.
        assetManager = context.getResources().getAssets();
    }

    public static boolean isHit_circleToCircle(int x1, int y1, int r1, int x2, int y2, int r2) {
        boolean isHit = false;
        if (r1 < 0 || r2 < 0) {
            logE("半径不能小于0。");
        } else {
            // Touching counts as a hit: circles (0,0,r 3) and (6,8,r 7) give 36 + 64 = 100 ≤ 10²
            // and return true.
            if (Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2) <= (r1 + r2) * (r1 + r2))
                isHit = true;
        }
        return isHit;
    }

    public static boolean isHit_pointToRectangle(int px, int py, int rx, int ry, int rw, int rh) {
        boolean isHit = false;
        // Edges are inclusive, so a rectangle at x 10 with width 5 contains px 15; a negative
        // width or height logs and returns false.
        if (rw < 0 || rh < 0)
            logE("矩形的长、宽不能小于0");
        else if (px >= rx && px <= rx + rw && py >= ry && py <= ry + rh)
            isHit = true;
        return isHit;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static boolean isHit_pointToRectangle(int px, int py, int rx, int ry, int rw, int rh, int anchor) {
        // The anchor moves the rectangle to its top-left corner before the plain test.
        if ((anchor & DxTools.RIGHT) == DxTools.RIGHT)
            rx -= rw;
        else if ((anchor & DxTools.HCENTER) == DxTools.HCENTER)
            rx -= rw / 2;
        if ((anchor & DxTools.BOTTOM) == DxTools.BOTTOM)
            ry -= rh;
        else if ((anchor & DxTools.VCENTER) == DxTools.VCENTER)
            ry -= rh / 2;

        return isHit_pointToRectangle(px, py, rx, ry, rw, rh);
    }

    public static boolean isHit_rectangleToRectangle(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        boolean isHit = false;
        if (w1 < 0 || h1 < 0 || w2 < 0 || h2 < 0) {
            logE("矩形的长、宽不能小于0");
        } else if (x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2)
            isHit = true;
        return isHit;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static boolean isHit_rectangleToRectangle(int x1, int y1, int w1, int h1, int anchor1, int x2, int y2, int w2, int h2, int anchor2) {
        // Each rectangle is converted to its top-left corner with its own anchor, then the plain
        // test runs.
        if ((anchor1 & DxTools.RIGHT) == DxTools.RIGHT)
            x1 -= w1;
        else if ((anchor1 & DxTools.HCENTER) == DxTools.HCENTER)
            x1 -= w1 / 2;
        if ((anchor1 & DxTools.BOTTOM) == DxTools.BOTTOM)
            y1 -= h1;
        else if ((anchor1 & DxTools.VCENTER) == DxTools.VCENTER)
            y1 -= h1 / 2;

        if ((anchor2 & DxTools.RIGHT) == DxTools.RIGHT)
            x2 -= w2;
        else if ((anchor2 & DxTools.HCENTER) == DxTools.HCENTER)
            x2 -= w2 / 2;
        if ((anchor2 & DxTools.BOTTOM) == DxTools.BOTTOM)
            y2 -= h2;
        else if ((anchor2 & DxTools.VCENTER) == DxTools.VCENTER)
            y2 -= h2 / 2;

        return isHit_rectangleToRectangle(x1, y1, w1, h1, x2, y2, w2, h2);
    }

    public static void logD(String text) {
        if (flag_logD)
            Log.d(LOG_TAG, text);
    }

    public static void logE(String text) {
        if (flag_logE)
            Log.e(LOG_TAG, text);
    }

    public static void logI(String text) {
        if (flag_logI)
            Log.i(LOG_TAG, text);
    }

    /**
     * Returns true at once when the slot is already filled; otherwise it loads the asset into the
     * cache and returns whether decoding produced a bitmap.
     */
    public static boolean createImage(int index) {
        boolean haveCreated = true;
        if (bitmap[index] == null) {
            if (assetManager == null) {
                logE("assetManager为空，createImage failed");
                return false;
            } else {
                // Must be false here because getImageOptions leaves it true, which would yield
                // only bounds and a null bitmap.
                options.inJustDecodeBounds = false;
                InputStream is = null;
                try {
                    is = assetManager.open(FILES_NAME[index] + ".dat");
                    byte[] bb;
                    if (imgHead != null)
                        is.skip(imgHead.length);
                    if (is.read() == 0) {
                        bb = new byte[is.available()];
                        is.read(bb);
                        is.close();
                    } else {
                        bb = new byte[is.available() + HARD.length + TAIL.length];
                        is.read(bb, 16, bb.length - (HARD.length + TAIL.length));
                        is.close();
                        System.arraycopy(HARD, 0, bb, 0, HARD.length);
                        System.arraycopy(TAIL, 0, bb, bb.length - TAIL.length, TAIL.length);
                    }
                    bitmap[index] = BitmapFactory.decodeByteArray(bb, 0, bb.length, options);
                    if (bitmap[index] == null) {
                        logE("createImage失败，index = " + index);
                        haveCreated = false;
                    }
                } catch (OutOfMemoryError e) {
                    logE("createImage failed!!!");
                    // 释放内存
                    removeAllBitmap();
                    e.printStackTrace();
                    haveCreated = createImage(index);
                } catch (FileNotFoundException e) {
                    // No .dat asset: the .png name is tried, then .jpg, and the method returns
                    // false if neither opens.
                    try {
                        is = assetManager.open(FILES_NAME[index] + ".png");
                    } catch (Exception ignored) {
                        try {
                            is = assetManager.open(FILES_NAME[index] + ".jpg");
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            logE("读取图片失败。");
                            logD(FILES_NAME[index] + ".jpg");
                            return false;
                        }
                    }
                    try {
                        bitmap[index] = BitmapFactory.decodeStream(is, null, options);
                        is.close();
                    } catch (OutOfMemoryError e1) {
                        logE("createImage failed!!!");
                        // 释放内存
                        removeAllBitmap();
                        e1.printStackTrace();
                        return createImage(index);
                    } catch (Exception e1) {
                        // Other decode errors are only printed; the null check below then reports
                        // failure.
                        e1.printStackTrace();
                    }
                    if (bitmap[index] == null) {
                        logE("createImage失败，index = " + index);
                        haveCreated = false;
                    }
                } catch (Exception e) {
                    logE("createImage failed!!!");
                    haveCreated = false;
                }
            }
        }
        return haveCreated;
    }

    public static void removeAllBitmap() {
        for (int i = 0; i < bitmap.length; i++) {
            // Each live image is recycled and its slot cleared; the crops are then dropped from
            // the list without recycling.
            if (bitmap[i] != null && !bitmap[i].isRecycled()) {
                bitmap[i].recycle();
                bitmap[i] = null;
            }
        }
        removeTempBitmap();
    }

    public static void removeBitmap(int index) {
        // Crops cut from this image stay in tempBitmaps and are still drawn from that cache.
        if (bitmap[index] != null && !bitmap[index].isRecycled()) {
            bitmap[index].recycle();
            bitmap[index] = null;
        }
    }

    public static void removeTempBitmap() {
        if (!tempBitmaps.isEmpty()) {
            tempBitmaps.removeAllElements();
        }
    }

    public static void setColor(Paint paint, int color) {
        // The arithmetic shift leaves only the top byte, so a colour given as 0x00FF00 becomes
        // opaque 0xFF00FF00, while any value with a nonzero alpha byte is kept.
        paint.setColor(color >> 24 == 0 ? color | 0xff000000 : color);
    }

    public static void setInfo(String string, int y) {
        setInfo(new String[]{string}, y);
    }

    public static void setInfo(String[] drawStrings, int y) {
        // Resetting infoTime gives each new message a fresh 60-call display period; the array is
        // stored by reference, not copied.
        infoTime = 0;
        strInfo = drawStrings;
        isInfo = true;
        infoY = y;
    }

    public static float cos(double cos) {
        // Takes degrees and converts to radians.
        return (float) Math.cos(cos * Math.PI / 180.0);
    }

    public static float sin(double sin) {
        // Takes degrees and converts to radians.
        return (float) Math.sin(sin * Math.PI / 180.0);
    }

    /**
     * 返回第一个点指向第二个点的方位角：正上方为0度，顺时针递增；
     * 两点重合返回-1，无法检测时返回-2
     */
    public static short checkPosition_circleToCircle(int cx1, int cy1, int cx2, int cy2) {
        short strRotation = -1;
        if (cx1 != cx2 || cy1 != cy2) {
            // i is the quadrant the target lies in (0 upper right, 1 lower right, 2 lower left, 3
            // upper left); points on an axis return 0, 90, 180 or 270 directly.
            int i = 0;
            if (cx1 > cx2) {
                if (cy1 > cy2)
                    i = 3;
                else if (cy1 < cy2)
                    i = 2;
                else
                    return 270;
            } else if (cx1 < cx2) {
                if (cy1 > cy2)
                    i = 0;
                else if (cy1 < cy2)
                    i = 1;
                else
                    return 90;
            } else {
                if (cy1 > cy2)
                    return 0;
                else if (cy1 < cy2)
                    return 180;
            }
            // dx and dy are absolute distances, so within each quadrant the angle from the
            // vertical is the arcsine of dx over the distance.
            int dx, dy;
            if (cx1 - cx2 > 0)
                dx = cx1 - cx2;
            else
                dx = cx2 - cx1;
            if (cy1 - cy2 > 0)
                dy = cy1 - cy2;
            else
                dy = cy2 - cy1;
            try {
                // The first table entry above the scaled ratio gives j, and j−1 is the angle; dx =
                // dy = 1 gives 65536/√2 ≈ 46341, first exceeded at SIN[46], so the angle is 45.
                for (int j = 0; j < SIN.length; j++)
                    if (65536 * dx / (Math.sqrt(dx * dx + dy * dy)) < SIN[j]) {
                        // Quadrants 0 and 2 measure from a vertical axis and quadrants 1 and 3
                        // mirror it with 90 − angle. The 45° case gives 45, 135, 225 and 315 for
                        // quadrants 0 to 3.
                        strRotation = (short) (i % 2 == 1 ? 90 - (j - 1) + i * 90 : j - 1 + i * 90);
                        return strRotation;
                    }
            } catch (ArrayIndexOutOfBoundsException e) {
                logE("没有检测出正确方位。");
                return -2;
            }
            logE("没有检测出正确方位。");
            return -2;
        }
        return strRotation;
    }
}
