package com.lanmefen.utils.utils

import android.content.Context
import com.lanmefen.utils.R
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

/**
 * A utility to load JSON config files from assets.
 */
object VzAssetsHelper {

    /**
     * Loads the tmconfig JSON from the assets directory.
     *
     * @param context The context required to access assets.
     * @return The JSON content as a String, or null if an error occurs.
     */
    @JvmStatic
    fun loadTmConfig(context: Context?): String? {
        if (context == null) return null
        // The ".json" extension is appended in loadJsonFile, so the asset read is tmconfig.json.
        return loadJsonFile(context, "tmconfig")
    }

    /**
     * Loads the region endpoints JSON configuration from the assets,
     * selecting the file based on the SDK variant (stage/uat/dev, otherwise prod).
     *
     * @param context The context required to access assets and resources.
     * @return The JSON content as a String, or null if an error occurs.
     */
    @JvmStatic
    fun loadRegionEndpoints(context: Context?): String? {
        // Determine the SDK variant from resources
        if (context == null) return null
        val filename: String
        // Variant matching ignores case; any value other than stage, uat or dev, including an
        // empty one, selects the prod file.
        if ("stage".equals(
                context.resources.getString(R.string.vz_sdk_variant),
                ignoreCase = true
            )
        ) {
            filename = "stage_region_urls"
        } else if ("uat".equals(
                context.resources.getString(R.string.vz_sdk_variant),
                ignoreCase = true
            )
        ) {
            filename = "uat_region_urls"
        } else if ("dev".equals(
                context.resources.getString(R.string.vz_sdk_variant),
                ignoreCase = true
            )
        ) {
            filename = "dev_region_urls"
        }
        else {
            filename = "prod_region_urls"
        }
        return loadJsonFile(context, filename)
    }

    /**
     * Reads a JSON file from assets into a String.
     *
     * @param context The context required to access assets.
     * @param filename The name of the file (without the .json extension).
     * @return The JSON content as a String, or null if an error occurs.
     */
    @JvmStatic
    fun loadJsonFile(context: Context, filename: String): String? {
        return try {
            val inputStream: InputStream = context.assets.open("$filename.json")
            // available() is taken as the whole file size; one read() call fills the buffer, and
            // any bytes it doesn't return stay zero in the string.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            // The stream is closed only on success; if read() throws, it stays open.
            inputStream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }
}
