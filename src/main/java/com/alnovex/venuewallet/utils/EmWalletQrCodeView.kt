/*
 * Shows a payment code image with an optional countdown. initiatePaymentCodeView colours the
 * progress bar and renders the code from a PaymentCodeObject; when the object's timer flag is set,
 * it starts a one-second CountDownTimer through startCountDown. Each tick advances a shared
 * counter, redraws the bar through the companion setProgress and updates the seconds label. The
 * notifier is called when the counter equals timerPercentageValue and again on finish. The bar and
 * counter live in the companion object, so all instances share them, and initView plus the
 * notifier must be set before these methods run.
 */
package com.alnovex.venuewallet.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.shimmer.ShimmerFrameLayout
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.PaymentCodeObject
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier

class EmWalletQrCodeView : LinearLayout {
    internal lateinit var progressLyt: RelativeLayout
    internal var paymentCodeObject: PaymentCodeObject? = null
    private var countDownTimer: CountDownTimer? = null
    private var isRunning = false
    /**
     * Timer length in seconds. It stays 250 until startCountDown replaces it with the configured
     * length or the progressCount resource.
     */
    internal var endTime = 250
    internal lateinit var emWalletPaymentCodeNotifier: EmWalletPaymentCodeNotifier
    internal lateinit var shimmerLyt: ShimmerFrameLayout
    internal lateinit var qrImage: ImageView
    internal lateinit var tv_time: TextView
    private var scannerBarLyt: RelativeLayout? = null
    private var scannerBar: View? = null
    /**
     * Holds the scanner animator most recently created by getScannerAnim. Its repeat count is
     * infinite, so it keeps running until something cancels it.
     */
    internal var animator: ObjectAnimator? = null
    var viewContext: Context? = null

    /**
     * Inflates and attaches the layout but neither binds the child views nor sets the notifier.
     * Those lateinit fields throw on access until initView runs and the notifier is assigned.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.viewContext = context
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.emwallet_custom_view, this, true)
        this.orientation = LinearLayout.VERTICAL
        this.gravity = Gravity.CENTER_VERTICAL
    }

    fun setRunning(value: Boolean) {
        // Records the running state given by the caller.
        isRunning = value
    }

    fun isRunning(): Boolean {
        return isRunning
    }

    /**
     * Does the same inflation, then stores the notifier and binds the views, so the instance is
     * ready for initiatePaymentCodeView.
     */
    constructor(context: Context, emWalletPaymentCodeNotifier: EmWalletPaymentCodeNotifier) : super(context) {
        this.viewContext = context
        this.emWalletPaymentCodeNotifier = emWalletPaymentCodeNotifier
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.emwallet_custom_view, this, true)
        this.orientation = LinearLayout.VERTICAL
        this.gravity = Gravity.CENTER_VERTICAL
        initView()
    }

    /**
     * Writes the companion progressBarView, so the most recently initialised instance decides
     * which bar every instance's timer draws on.
     */
    internal fun initView() {
        progressBarView = findViewById(R.id.view_progress_bar)
        tv_time = findViewById(R.id.tv_timer)
        qrImage = findViewById(R.id.qr_image)
        progressLyt = findViewById(R.id.progress_lyt)
        shimmerLyt = findViewById(R.id.shimmer_qrcode)
        scannerBarLyt = findViewById(R.id.scanner_bar_lyt)
        scannerBar = findViewById(R.id.scanner_bar)
    }


    /**
     * Resets the counters, cancels any earlier timer, picks endTime, and starts a new timer that
     * ticks once a second for endTime seconds.
     */
    fun startCountDown() {
        myProgress = 0
        try {
            // On the first call no timer exists yet, so the !! throws; the empty catch swallows
            // that.
            countDownTimer!!.cancel()
        } catch (e: Exception) {
        }

        // Starting at 1 makes the first tick draw one filled step rather than an empty bar.
        progress = 1

        val utility = EcommerceWalletUtility.getInstance(viewContext)
        val qrCodeTimerTime = utility.getQrCodeTimerTime()

        // A zero or negative configured length falls back to the progressCount resource.
        if (qrCodeTimerTime > 0) {
            endTime = qrCodeTimerTime
        } else {
            endTime =context!!.resources!!.getInteger(R.integer.progressCount)
        }


        // Converts seconds to milliseconds: endTime 30 gives 30000 ms with a tick every 1000 ms.
        countDownTimer = object : CountDownTimer((endTime * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setProgress(progress, endTime)
                progress++
                val seconds = (millisUntilFinished / 1000).toInt() % 60
                tv_time.text = seconds.toString()
                // Compared against progress after it is incremented, so the warning fires once, on
                // the tick where the count reaches the share of endTime set by
                // timerPercentage.
                if (timerPercentageValue() == progress) {
                    emWalletPaymentCodeNotifier
                            .onTimerAboutToBeFinished()
                }

            }

            // Draws the last counter value and reports the end of the countdown to the notifier.
            override fun onFinish() {
                setProgress(progress, endTime)
                emWalletPaymentCodeNotifier.onTimerFinished()
            }
        }.start()

    }


    /**
     * Shrinks scaleX from 1 to 0, and its end listener then grows it from 0 to 1. Both steps use
     * the default duration and leave the image content unchanged.
     */
    internal fun flipAnim(imageView: ImageView) {
        val animScaleOut = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0f)
        val animScaleIn = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f)
        animScaleOut.interpolator = DecelerateInterpolator()
        animScaleIn.interpolator = AccelerateDecelerateInterpolator()
        animScaleOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animScaleIn.start()
            }
        })
        animScaleOut.start()


    }


    /**
     * Only plays the flip on the image already shown; nothing here produces a new code.
     */
    fun refreshQrCode() {

        flipAnim(qrImage)
    }

    fun initiatePaymentCodeView(paymentCodeObject: PaymentCodeObject?, qrCodeMask: Boolean) {
        //used anim for setting proper progress bar
        val progressAnim = RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // fillAfter keeps the view rotated -90 degrees about its centre after the animation ends,
        // instead of letting it snap back.
        progressAnim.fillAfter = true

        val layer = progressBarView.progressDrawable as LayerDrawable
        // The secondaryProgress layer is stored as progressDrawable and the progress layer as
        // secondaryProgressDrawable. As a result, the brand colour below lands on the
        // secondaryProgress layer.
        val progressDrawable = layer.findDrawableByLayerId(android.R.id.secondaryProgress) as GradientDrawable
        val secondaryProgressDrawable = layer.findDrawableByLayerId(android.R.id.progress) as GradientDrawable

        //set primary color if present, otherwise set default branding color
        val utility = EcommerceWalletUtility.getInstance(viewContext)
        utility.getQrTimerFillColor()
        EcommerceWalletUtility.getInstance(viewContext).getQrTimerProgressColor()

        // A null or empty primary colour uses the branding resource and leaves the scanner bar
        // background untouched. Otherwise parseColor is used, which throws
        // IllegalArgumentException for a string it cannot parse.
        if (VenueWalletManager.getInstance(viewContext).getConfigPrimaryColor() == null ||
                VenueWalletManager.getInstance(viewContext).getConfigPrimaryColor().length <= 0) {
            progressDrawable.setColor(viewContext!!.resources.getColor(R.color.mobileordering_branding_color))
        } else {
            progressDrawable.setColor(Color.parseColor(VenueWalletManager.getInstance(viewContext).getConfigPrimaryColor()))
            scannerBarLyt?.setBackgroundColor(Color.parseColor(VenueWalletManager.getInstance(viewContext).getConfigPrimaryColor()))
        }
        secondaryProgressDrawable.setColor(viewContext!!.resources.getColor(R.color.progressColor))
        progressBarView.startAnimation(progressAnim)

        // endTime here is the value left from the previous countdown, or 250 on the first call,
        // because startCountDown below recomputes it.
        progressBarView.secondaryProgress = endTime
        progressBarView.progress = 0

        // With a null object the previous image stays. The parameter shadows the paymentCodeObject
        // field, which this method does not write.
        if (paymentCodeObject != null) {
            qrImage!!.setImageBitmap(Utility.generateBarCodeImage(context,
                    paymentCodeObject.lookupCode,
                    paymentCodeObject.width,
                    paymentCodeObject.height, paymentCodeObject.codeType))
        }
        // The countdown and its progress area appear only when the object asks for a timer;
        // otherwise the area is hidden and no countdown starts.
        if (paymentCodeObject != null && paymentCodeObject.isTimerFlag) {

            startCountDown()
            progressLyt.visibility = View.VISIBLE
        } else {
            progressLyt.visibility = View.GONE
        }
    }

    /**
     * Cancelling stops further ticks and onFinish, so the notifier hears nothing. If no timer
     * exists, the !! exception is swallowed.
     */
    fun stopPaymentCodeTimer() {
        try {
            countDownTimer!!.cancel()
        } catch (e: Exception) {
        }

    }


    /**
     * toInt truncates, so endTime 33 with timerPercentage 80 gives 26.4 and therefore 26.
     */
    fun timerPercentageValue(): Int {
        // Worked from endTime, so a configured timer length moves this threshold; for example
        // endTime 100 and timerPercentage 80 give
        // 80.
        return (endTime.toDouble() / 100 * context!!.resources.getInteger(R.integer.timerPercentage)).toInt()
    }

    /**
     * Swaps between the shimmer placeholder and the code image so that exactly one of them is
     * visible.
     */
    fun shimmerHandler(shimmerFlag: Boolean) {
        if (shimmerFlag) {
            shimmerLyt!!.visibility = View.VISIBLE
            qrImage!!.visibility = View.GONE
        } else {
            shimmerLyt!!.visibility = View.GONE
            qrImage!!.visibility = View.VISIBLE
        }
    }



    /**
     * Uses the image's current pixel size, which is 0 before the image has been laid out. The
     * BELOW rule only takes effect if crd_description_text is a sibling in the same
     * RelativeLayout.
     */
    internal fun startScanner(){
        //Set Scanner position same as QR Code view
        val qrCodeWidth = qrImage!!.width
        val qrCodeHeight = qrImage!!.height
        val lp = RelativeLayout.LayoutParams(qrCodeWidth, qrCodeHeight)
        lp.addRule(RelativeLayout.BELOW, R.id.crd_description_text)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        scannerBarLyt!!.layoutParams = lp

        //Start Animation
        scannerBarLyt!!.visibility = View.VISIBLE
        // The sweep starts on the next layout pass, after the new layout params have been
        // measured.
        getScannerAnim()
    }

    internal fun getScannerAnim() {
        // The listener removes itself on the first layout pass, then creates and starts one
        // infinite animator and stores it in the field.
        scannerBarLyt!!.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {



            override fun onGlobalLayout() {
                scannerBarLyt!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                //Start Animation
                animator =
                        ObjectAnimator.ofFloat(
                                scannerBar, "translationX",
                                scannerBarLyt!!.measuredHeight.toFloat() - 60
                        )
                // REVERSE with INFINITE sweeps the bar back and forth, one second per pass, until
                // the animator is cancelled.
                animator!!.repeatMode =
                        ValueAnimator.REVERSE
                animator!!.repeatCount =
                        ObjectAnimator.INFINITE
                animator!!.interpolator =
                        AccelerateDecelerateInterpolator()
                animator!!.duration = 1000
                animator!!.start()
            }
        })
    }

    /**
     * One progress bar and one counter shared by every instance of the view.
     */
    companion object {
        internal lateinit var progressBarView: ProgressBar
        internal var myProgress = 0
        internal var progress: Int = 0

        /**
         * Sets max and secondaryProgress to endProgress and progress to startProgress. For
         * example, (10, 30) fills a third of the bar over a full secondary layer.
         */
        fun setProgress(startProgress: Int, endProgress: Int) {

            progressBarView.max = endProgress

            progressBarView.secondaryProgress = endProgress
            progressBarView.progress = startProgress
        }
    }
}
