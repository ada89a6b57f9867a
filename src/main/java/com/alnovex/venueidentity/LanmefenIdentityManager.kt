/*
 * Manages the signed-in user's identity tokens and the profile-photo capture flow, and passes
 * reservation requests on to the Keypr service. Token calls go straight to an IdentityCore built
 * from the application context. The photo flow spans two calls that must come in order:
 * initiateProfilePictureUpload starts the camera or gallery with a request code. The host
 * activity's result is then handed to getImageSavePath, which uses the shared savePath to find the
 * image. It shrinks the image to a 300x300 picture, rotates it by its EXIF orientation, writes it
 * to a fixed file and returns that path.
 */
package com.alnovex.venueidentity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.core.IdentityCore
import com.alnovex.venueidentity.holder.IdentityDialogNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.utils.KeyprApiService
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.android.AndroidPermissions
import com.lanmefen.utils.logs.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class LanmefenIdentityManager private constructor(private val context: Context) {
    companion object {
        private var singleInstance: LanmefenIdentityManager? = null
        /**
         * The context passed on the first call is the one kept; later calls return the same
         * instance whatever context they pass.
         */
        @JvmStatic fun getInstance(context: Context): LanmefenIdentityManager {
            if (singleInstance == null) {
                singleInstance = LanmefenIdentityManager(context)
            }
            return singleInstance as LanmefenIdentityManager
        }

        /**
         * These request codes are what getImageSavePath compares against, so the activity must
         * pass them through from its own result callback unchanged.
         */
        const val TAKE_PICTURE = 1001
        const val CAMERA_PIC_REQUEST = 1003

        //Image processing utils
        private fun decodeSampledBitmapFromFile(path: String,
                                                reqWidth: Int, reqHeight: Int): Bitmap {
            // A first bounds-only decode reads the image size without allocating pixels; RGB_565
            // then halves the memory per pixel compared with ARGB_8888.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val height = options.outHeight
            val width = options.outWidth
            options.inPreferredConfig = Bitmap.Config.RGB_565
            var inSampleSize = 1
            // Example with reqWidth 300 and reqHeight 400: a 3000x4000 image gets round(4000/400)
            // = 10, and 3000/10 = 300 is not above 300, so 10 stays. A 4000x3000 image gets
            // round(7.5) = 8, then 4000/8 = 500 > 300 gives round(13.33) = 13. The decoder rounds
            // the sample size down to a power of two, so 10 acts as 8.
            if (height > reqHeight) { inSampleSize = Math.round(height.toFloat() / reqHeight.toFloat()) }
            if (width / inSampleSize > reqWidth) { inSampleSize = Math.round(width.toFloat() / reqWidth.toFloat()) }
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }

        /**
         * The matrix rotates about the origin, and createBitmap returns a new bitmap sized to the
         * rotated bounds, so 90 or 270 degrees swaps width and height. The true flag filters
         * pixels while transforming.
         */
        private fun rotateImage(src: Bitmap, degree: Float): Bitmap {
            val matrix = Matrix()
            matrix.preRotate(degree)
            return Bitmap.createBitmap(src, 0, 0, src.width, src.height,
                    matrix, true)
        }

        /**
         * Only the three plain rotations are mapped; mirrored, transposed, normal and unknown
         * orientations all give 0, so no rotation is applied for them.
         */
        private fun exifToDegrees(exifOrientation: Int): Int {
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270
            }
            return 0
        }
    }

    /**
     * The core is built once per manager, and every token, sign-in and sign-out call below goes
     * through it.
     */
    private val identityCore = IdentityConfig.buildIdentityCore(context)
    /**
     * This is set by the camera branch of the upload dialog or by the gallery branch of
     * getImageSavePath, and emptied when the gallery opens; a gallery closed without a picture
     * therefore gives an empty path.
     */
    private var savePath = ""

    /**
     * A null header from the core becomes an empty string, so callers of this overload never see
     * null.
     */
    fun getAuthHeader() : String {
        return identityCore.getAuthHeader() ?: ""
    }

    fun getAuthHeader(identityTokenNotifier: IdentityTokenNotifier?){
        identityCore.getAuthHeader(identityTokenNotifier)
    }

    fun getAuthToken(identityTokenNotifier: IdentityTokenNotifier?){
        Logger.e("LanmefenIdentiyManager", "Call from getAuthToken()")
        identityCore.getAccessToken(identityTokenNotifier)
    }

    fun getJwtToken(identityTokenNotifier: IdentityTokenNotifier?){
        identityCore.getJwtToken(identityTokenNotifier)
    }

    /**
     * JvmOverloads gives Java callers a one-argument form with forceRefresh false. The wrapper
     * lets a null notifier be passed, and results are then dropped.
     */
    @JvmOverloads
    fun getFreshAuthHeader(identityTokenNotifier: IdentityTokenNotifier?, forceRefresh: Boolean = false){
        Logger.e("LanmefenIdentiyManager", "Call from getRefreshInternalToken()")
        identityCore.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(response: String) {
                identityTokenNotifier?.onSuccess(response)
            }

            override fun onFailure(status: Int, errorMessage: String?) {
                identityTokenNotifier?.onFailure(status, errorMessage)
            }
        }, forceRefresh)
    }

    /**
     * Launch dialog to allow user to upload new profile photo
     */
    fun initiateProfilePictureUpload(activity: Activity, identityDialogNotifier: IdentityDialogNotifier?) {
        Logger.d(ContentValues.TAG, "initiateProfilePictureUpload  imageSelect:")
        val pickTitle = activity.getResources().getString(R.string.identity_mc_takephoto)
        val pickTitle2 = activity.getResources().getString(R.string.identity_mc_choosephoto)
        // The item index decides the branch below: 0 opens the camera, 1 opens the gallery.
        val items = arrayOf<CharSequence>(pickTitle, pickTitle2)
        val builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
        builder.setTitle("Upload Picture")
        builder.setItems(items) { dialog, selection ->
            if (selection == 0) {
                logEvent(context, "Take Photo", "Upload Picture", "Take Photo")
                dialog.dismiss()
                //Open the camera
                if (AndroidPermissions.hasReadAccessToStorage() && AndroidPermissions.hasAccessTo(Manifest.permission.CAMERA)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                            m.invoke(null)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The camera writes straight to this fixed file, and getImageSavePath later
                    // reads it through savePath. Any earlier file at that path is deleted first.
                    savePath = Environment.getExternalStorageDirectory().absolutePath + "/skiprofile.png"
                    val file = File(savePath)
                    if (file.exists()) file.delete()
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
                    activity.startActivityForResult(cameraIntent, LanmefenIdentityManager.TAKE_PICTURE)
                } else {
                    activity.finish()
                    checkPermissions(activity, IdentityPermissionHelper.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
                }
            } else if (selection == 1) {
                dialog.dismiss()
                logEvent(context, "Take Photo From Gallery", "Upload Picture", "Take Photo From Gallery")
                if (AndroidPermissions.hasReadAccessToStorage()) {
                    // Emptied so that a gallery closed without a choice returns an empty path
                    // rather than an earlier capture.
                    savePath = ""
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    activity.startActivityForResult(intent, LanmefenIdentityManager.CAMERA_PIC_REQUEST)
                } else {
                    checkPermissions(activity, IdentityPermissionHelper.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
                }
            } else {
                logEvent(context, "Upload Cancel", "Upload Picture", "Upload Cancel")
                dialog.dismiss()
                activity.finish()
            }
        }
        val dialog = builder.create()
        dialog.show()
        // Only a cancel, such as back or a touch outside, reports onDismiss(1); choosing an item
        // calls dismiss(), which does not fire this listener.
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialogInterface: DialogInterface) {
                identityDialogNotifier?.onDismiss(1)
                dialogInterface.dismiss()
            }
        })
    }
    /**
     * The type value is passed to IdentityPermissionsActivity under the key "type"; both branches
     * send REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
     */
    private fun checkPermissions(context: Activity, type: Int) {
        val pIntent = Intent(context, IdentityPermissionsActivity::class.java)
        val pBundle = Bundle()
        pBundle.putInt("type", type)
        pIntent.putExtras(pBundle)
        context.startActivity(pIntent)
    }

    /**
     * Returns savePath in every case. For a request code that matches neither branch, or a camera
     * result that is not RESULT_OK, it is whatever the last flow left there. Exceptions are only
     * printed, so the path is still returned when processing fails.
     */
    fun getImageSavePath(requestCode: Int, resultCode: Int, data: Intent?): String {
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            Logger.d(ContentValues.TAG, "onActivityResult : requestCode is TAKE_PICTURE $savePath")
            // Reads the EXIF orientation, decodes at about 300x400 and center-crops to 300x300. It
            // then rotates and writes the result back over the captured file.
            try {
                val f = File(savePath)
                val ei = ExifInterface(savePath)
                val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val rotationInDegrees = exifToDegrees(orientation)
                val filePath = f.getAbsolutePath()
                val sampledBitmap = decodeSampledBitmapFromFile(filePath, 300, 400)
                val thumbnail = ThumbnailUtils.extractThumbnail(sampledBitmap, 300, 300)
                val rotatedBitmap = rotateImage(thumbnail, rotationInDegrees.toFloat())
                val bos = ByteArrayOutputStream()
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)
                val fos = FileOutputStream(f)
                rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.write(bos.toByteArray())
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == LanmefenIdentityManager.CAMERA_PIC_REQUEST && data != null) {
            Logger.d(ContentValues.TAG, "onActivityResult : requestCode is CAMERA_PIC_REQUEST && null data")
            try {
                val uri = data.getData()
                // The path comes from the media store DATA column. The 300x300 result is written
                // to the same fixed file as a camera capture, so the picked file stays as it is.
                savePath = convertMediaUriToPath(uri)
                val f = File(savePath)
                val orient = ExifInterface(savePath)
                val orientation = orient.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val rotationInDegrees = exifToDegrees(orientation)
                val filePath = f.getAbsolutePath()
                val sampledBitmap = decodeSampledBitmapFromFile(filePath, 300, 400)
                val thumbnail = ThumbnailUtils.extractThumbnail(sampledBitmap, 300, 300)
                val rotatedBitmap = rotateImage(thumbnail, rotationInDegrees.toFloat())
                // If anything throws before this line, the returned value is the picked file's
                // path, or empty when no path was found.
                savePath = Environment.getExternalStorageDirectory().absolutePath + "/skiprofile.png"
                val fos = FileOutputStream(savePath)
                rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return savePath
    }

    /**
     * Returns an empty string when the uri is null or the query gives no cursor; otherwise the
     * DATA value of the first row.
     */
    private fun convertMediaUriToPath(uri: Uri?): String {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = uri?.let { context.contentResolver.query(it, proj, null, null, null) }
        if (cursor != null) {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val path = cursor.getString(column_index)
            cursor.close()
            return path
        }
        return ""
    }

    /**
     * Screen reference and session id are always sent empty; the user id comes from InitV2Utility
     * at the time of the event.
     */
    private fun logEvent(context: Context, eventType: String, eventCategory: String, action: String) {
        val logEvent = LogEvent()
        logEvent.emp2UserId = InitV2Utility.getInstance(context).emp2UserId
        logEvent.eventCategory = eventCategory
        logEvent.eventType = eventType
        logEvent.eventValue = action
        logEvent.screenReference = ""
        logEvent.sessionId = ""

        VzAnalyticsManager.logEventFwk(logEvent)
    }

    fun getReservations(keyprReservationsNotifier: KeyprReservationsNotifier?){
        // Each Keypr call below builds a new KeyprApiService, and a null notifier throws
        // NullPointerException before any request is made.
        val keyprApiService = KeyprApiService()
        keyprApiService.getActiveReservations(keyprReservationsNotifier!!)
    }

    fun getAuthenticationToken(jwt: String, keyprAuthenticationNotifier: KeyprAuthenticationNotifier?){
        val keyprApiService = KeyprApiService()
        keyprApiService.getAuthenticationToken(jwt, keyprAuthenticationNotifier!!)
    }

    fun getInitReservations(keyprInitReservationsNotifier: KeyprInitReservationsNotifier?){
        val keyprApiService = KeyprApiService()
        keyprApiService.getInitReservations(keyprInitReservationsNotifier!!)
    }

    fun getByReservationID(keyprByReservationIdNotifier: KeyprByReservationIdNotifier?){
        val keyprApiService = KeyprApiService()
        keyprApiService.getByReservationId(keyprByReservationIdNotifier!!)
    }

    /**
     * Clears the stored identity GUID first, then deletes the auth token held by the core.
     */
    fun clearIdentityInformation(){
        IdentityUtility.getInstance(context).clearIdentityGUID()
        identityCore.deleteAuthToken()
    }

    /**
     * Not cached: each read asks the core again.
     */
    @Deprecated("In favor of the EmKitMaster method")
    val isUserSignedIn: Boolean
        get() = identityCore.isUserSignedIn()

}
