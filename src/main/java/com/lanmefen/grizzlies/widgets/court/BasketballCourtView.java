/*
 * Draws basketball shot markers over an image view whose image is a team logo. The constructors
 * run init, which builds the made and missed bitmaps and the two tinting paints from XML
 * attributes or defaults, and reads the full-court bitmap's size. Setters then change the data,
 * colours, logo or visibility flags and invalidate. onMeasure sets the height from the court's
 * aspect ratio and the pixels-per-unit scale. onDraw uses both to place each shot, mirroring shots
 * of any team other than MEM across the view's horizontal centre.
 */
package com.lanmefen.grizzlies.widgets.court;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.Shot;

import java.util.List;

public class BasketballCourtView extends AppCompatImageView{

    /**
     * Shots to draw, stored by reference; null or empty draws no markers.
     */
    private List<Shot> mData;

    private Bitmap mShotMadeBitmap;
    private Bitmap mShotMissBitmap;

    private Paint mShotHomePaint;
    private Paint mShotVisitorPaint;

    /**
     * Set in onMeasure and zero before the first measure pass, so an earlier draw translates by
     * zero.
     */
    private float mWidth;
    private float mHeight;

    /**
     * Pixels per shot-coordinate unit on both axes. init sets it to half the screen density, and
     * onMeasure replaces it with width / 990 once the court size is known, so 1980 px wide gives
     * 2.0.
     */
    private float mScaleWidth = 1.0f;
    /**
     * Court image height divided by width, used only to size the view in onMeasure.
     */
    private float mScaleHeight = 1.0f;
    /**
     * Pixel offset added to every shot's horizontal position before any mirroring.
     */
    private float mBasketPadding;

    private float mOriginalImageWidth;
    private float mOriginalImageHeight;

    private String mHomeTeam;

    /**
     * One flag per team-and-result category, all on by default and changed only through showShot.
     */
    private boolean mShowMissedVisitor = true;
    private boolean mShowMadeVisitor = true;
    private boolean mShowMissedHome = true;
    private boolean mShowMadeHome = true;

    private boolean revertLogic = false;

    public BasketballCourtView(Context context) {
        this(context, null);
    }

    public BasketballCourtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasketballCourtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setData(List<Shot> shots) {
        this.mData = shots;
        invalidate();
    }

    public void setHomeTeam(String team) {
        this.mHomeTeam = team;
        changeLogo();
        invalidate();
    }

    /**
     * Colour strings must be ones Color.parseColor accepts, such as #RRGGBB. A bad string throws
     * IllegalArgumentException, and a bad visitor colour leaves the home paint already updated.
     */
    public void setTeamsColors(String homeColor, String visitorColor) {
        mShotHomePaint.setColor(Color.parseColor(homeColor));
        mShotHomePaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(homeColor), PorterDuff.Mode.SRC_ATOP));
        mShotVisitorPaint.setColor(Color.parseColor(visitorColor));
        mShotVisitorPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(visitorColor), PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    /**
     * Each single-flag setter passes the other three current flags back through showShot, so only
     * its own category changes.
     */
    public void showMissedVisitor(boolean show) {
        showShot(mShowMissedHome, mShowMadeHome, show, mShowMadeVisitor);
    }

    public void showMadeVisitor(boolean show) {
        showShot(mShowMissedHome, mShowMadeHome, mShowMissedVisitor, show);
    }

    public void showMissedHome(boolean show) {
        showShot(show, mShowMadeHome, mShowMissedVisitor, mShowMadeVisitor);
    }

    public void showMadeHome(boolean show) {
        showShot(mShowMissedHome, show, mShowMissedVisitor, mShowMadeVisitor);
    }

    /**
     * Parameter order is missed home, made home, missed visitor, made visitor, which differs from
     * the field order.
     */
    public void showShot(boolean showMissedHome, boolean showMadeHome, boolean showMissedVisitor, boolean showMadeVisitor) {
        this.mShowMissedVisitor = showMissedVisitor;
        this.mShowMadeVisitor = showMadeVisitor;
        this.mShowMadeHome = showMadeHome;
        this.mShowMissedHome = showMissedHome;
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // prepareFromAttributeSet returns false only when attrs is null, as with the one-argument
        // constructor, and the defaults below are then used.
        if (!prepareFromAttributeSet(context, attrs)) {
            mShotMadeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.made_icon);
            mShotMissBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.missed_icon);

            mShotHomePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mShotHomePaint.setColor(ContextCompat.getColor(context, R.color.court_default_home));
            mShotHomePaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.court_default_home), PorterDuff.Mode.SRC_ATOP));

            mShotVisitorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mShotVisitorPaint.setColor(ContextCompat.getColor(context, R.color.court_default_visitor));
            mShotVisitorPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.court_default_visitor), PorterDuff.Mode.SRC_ATOP));

            setImageResource(R.drawable.grizzlies);
        }

        // Provisional density-based scale, overwritten in onMeasure once the court bounds are
        // known.
        mBasketPadding = context.getResources().getDimension(R.dimen.default_basket_padding);
        mScaleWidth = context.getResources().getDisplayMetrics().density / 2.0f;


        // Only the bounds of the court image are decoded to get its original size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeResource returns no bitmap and only fills outWidth
        // and outHeight, so the drawable built here holds nothing.
        new BitmapDrawable(getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.fullcourt, options));
        mOriginalImageHeight = options.outHeight;
        mOriginalImageWidth = options.outWidth;
    }

    private boolean prepareFromAttributeSet(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }

        // Values are read by their index in this array, so indices 0 to 5 below must follow this
        // order.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.shotMadeGraphic,
                R.attr.shotMissGraphic,
                R.attr.homeColor,
                R.attr.visitorColor,
                R.attr.homeTeamAbbr,
                R.attr.courtLogo});
        mShotMadeBitmap = BitmapFactory.decodeResource(context.getResources(), a.getResourceId(0, R.drawable.made_icon));
        // Decoding can return null, for instance for a non-bitmap resource, so the built-in icon
        // is used instead.
        if (mShotMadeBitmap == null) {
            mShotMadeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.made_icon);
        }

        mShotMissBitmap = BitmapFactory.decodeResource(context.getResources(), a.getResourceId(1, R.drawable.missed_icon));
        if (mShotMissBitmap == null) {
            mShotMissBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.missed_icon);
        }


        mShotHomePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint colour and the colour filter both come from the attribute, and with SRC_ATOP
        // the filter decides the tint of the drawn bitmap.
        mShotHomePaint.setColor(a.getColor(2, ContextCompat.getColor(context, R.color.court_default_home)));
        mShotHomePaint.setColorFilter(new PorterDuffColorFilter(a.getColor(2, ContextCompat.getColor(context, R.color.court_default_home)), PorterDuff.Mode.SRC_ATOP));

        mShotVisitorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShotVisitorPaint.setColor(a.getColor(3, ContextCompat.getColor(context, R.color.court_default_visitor)));
        mShotVisitorPaint.setColorFilter(new PorterDuffColorFilter(a.getColor(3, ContextCompat.getColor(context, R.color.court_default_visitor)),PorterDuff.Mode.SRC_ATOP));

        // A team abbreviation takes precedence over the courtLogo attribute.
        String homeTeam = a.getString(4);
        int logo;
        if (TextUtils.isEmpty(homeTeam)) {
            logo = a.getResourceId(5, R.drawable.grizzlies);
        } else {
            logo = Team.getLogo(homeTeam);
        }

        // A zero resource id would show no image, so it falls back to the default logo.
        if(logo == 0) {
            logo = R.drawable.grizzlies;
        }

        setImageResource(logo);
        // Recycled only after every value has been read.
        a.recycle();

        return true;
    }

    private void changeLogo() {
        int logo;
        // MEM maps straight to the default logo; any other abbreviation goes through Team.getLogo
        // with the same zero-id fallback as the XML path.
        if("MEM".equalsIgnoreCase(mHomeTeam)) {
            setImageResource(R.drawable.grizzlies);
        } else {
            logo = Team.getLogo(mHomeTeam);
            if(logo == 0) {
                logo = R.drawable.grizzlies;
            }
            setImageResource(logo);
        }
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        float parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        this.mWidth = parentWidth;
        this.mHeight = parentHeight;

        // With known court bounds, the width stays the parent's and the height follows the aspect
        // ratio. A 1000x500 court in a 990 px view gives mScaleHeight 0.5, height 495 and
        // mScaleWidth 1.0. Otherwise the super.onMeasure size stands, mHeight is the spec height
        // and the density scale remains.
        if (mOriginalImageWidth > 0 && mOriginalImageHeight > 0) {
            mScaleHeight = mOriginalImageHeight / mOriginalImageWidth;
            mScaleWidth = parentWidth / 990.0f;

            this.mHeight = parentWidth * mScaleHeight;
            setMeasuredDimension((int) parentWidth, (int) this.mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShots(canvas);
    }

    private void drawShots(Canvas canvas) {
        canvas.save();
        // Moves the origin to the vertical middle, so negative and positive shot values fall above
        // and below the centre line.
        canvas.translate(0, mHeight / 2);
        if (mData != null && mData.size() > 0) {
            for (Shot shot : mData) {
                // True for every team other than MEM, ignoring case; these shots use the home
                // paint and the home visibility flags.
                boolean isHomeMadeShot = !shot.getT().equalsIgnoreCase("MEM");
                // Only 1 counts as made; any other value is drawn as a miss.
                boolean isMadeShot = shot.getMd() == 1;
                // Shot axes are swapped: the shot's y runs along the width and its x across the
                // height, with the same scale on both. With scale 2.0 and padding 20, shot x -50
                // and y 100 draw at (220, -100), which is 100 px above centre.
                float x = mBasketPadding + shot.getY() * mScaleWidth;
                float y = shot.getX() * mScaleWidth;

                // Shots of the non-MEM team are mirrored onto the other half of the court
                if (isHomeMadeShot) {
                    canvas.save();
                    // Flipping about mWidth / 2 maps x to mWidth - x and draws the bitmap mirrored
                    // too; the pivot's y has no effect with a y scale of 1.
                    canvas.scale(-1, 1, mWidth / 2, mHeight / 2);
                }

                if (mShowMadeHome && isMadeShot && isHomeMadeShot
                        || mShowMissedHome && !isMadeShot && isHomeMadeShot
                        || mShowMadeVisitor && isMadeShot && !isHomeMadeShot
                        || mShowMissedVisitor && !isMadeShot && !isHomeMadeShot) {

                    drawShot(canvas, x, y, isMadeShot, isHomeMadeShot);
                }

                // Undoes the per-shot mirror so flips never stack; this restore and its save must
                // stay under the same condition.
                if (isHomeMadeShot) {
                    canvas.restore();
                }
            }
        }
        canvas.restore();
    }

    private void drawShot(Canvas canvas, float x, float y, boolean isMadeShot, boolean isHomeMadeShot) {
        // The bitmap's top-left corner goes at (x, y), and the paint's colour filter tints it in
        // the team colour.
        Bitmap bitmap = isMadeShot ? mShotMadeBitmap : mShotMissBitmap;
        Paint paint = isHomeMadeShot ? mShotHomePaint : mShotVisitorPaint;
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public void setReverseLogic(boolean revert) {
        this.revertLogic = revert;
    }
}
