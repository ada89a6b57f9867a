package com.valdano.top.player.cms

/**
 * An object used to hold the CMS response information for the video being played
 *
 * @param url The url of the video asset
 * @param key The decryption key needed to decode encrypted video assets
 * @param playlistProtection Declare whether the playlist is protected by having the content proxy generate a token
 * by passing the validated userToken
 * @param contentProtection declare the encryption type. Supported values are defined in [ContentProtection]
 * @param deliveryType The type of delivery for the media defined in [MediaDeliveryType]
 * @param fileType The media file type. defined in [MediaFileType]
 * @param assetId The asset id
 * @param encryptionMode The encryption mode of the source URL. Supported values are defined in
 * [ContentEntryFileData.EncryptionMode].
 */
data class ContentEntryFileData(
  val url: String,
  val key: String? = null,
  val playlistProtection: String? = null,
  val contentProtection: ContentProtection = ContentProtection.UNKNOWN,
  val deliveryType: MediaDeliveryType? = null,
  val fileType: MediaFileType? = null,
  val assetId: String = "",
  val encryptionMode: EncryptionMode = EncryptionMode.UNKNOWN,
) {

  /**
   * Will return a [Map] representation of the [ContentEntryFileData] object.
   * Missing optional values are kept as null entries.
   */
  fun toMap(): Map<String, Any?> =
    mapOf(
      ContentEntryFileDataKey.ASSET_ID.value to assetId,
      ContentEntryFileDataKey.URL.value to url,
      ContentEntryFileDataKey.KEY.value to key,
      ContentEntryFileDataKey.DELIVERY_TYPE.value to deliveryType?.value,
      ContentEntryFileDataKey.FILE_TYPE.value to fileType?.value,
      ContentEntryFileDataKey.CONTENT_PROTECTION.value to contentProtection.value,
      ContentEntryFileDataKey.PLAYLIST_PROTECTION.value to playlistProtection,
      ContentEntryFileDataKey.ENCRYPTION_MODE.value to encryptionMode.value
    )

  /**
   * The value strings are the wire format used by toMap and fromMap. Changing one makes older maps
   * parse as UNKNOWN.
   */
  enum class MediaDeliveryType(val value: String) {
    PROGRESSIVE("progressive"),
    STREAMING("streaming"),
    UNKNOWN("unknown");

    // associateBy keeps the last entry when two constants share a value. Every value must stay
    // unique or findByValue will return the wrong constant.
    companion object {
      /**
       * The lookup matches the exact lowercase string, so "Streaming" returns null. The callers in
       * fromMap turn that null into UNKNOWN.
       */
      private val types = MediaDeliveryType.values().associateBy(MediaDeliveryType::value)
      fun findByValue(value: String) = MediaDeliveryType.types[value]
    }
  }

  enum class MediaFileType(val value: String) {
    MP4("mp4"),
    M3U8("m3u8"),
    UNKNOWN("unknown");

    companion object {
      private val types = MediaFileType.values().associateBy(MediaFileType::value)
      fun findByValue(value: String) = MediaFileType.types[value]
    }
  }

  /**
   * UNKNOWN is the constructor default and the fromMap fallback, so it means "not stated or not
   * recognised". UNPROTECTED is a separate, explicit value.
   */
  enum class ContentProtection(val value: String) {
    UNKNOWN("unknown"),
    PREVIEW("preview"),
    MULTI_DRM("multidrm"),
    FAIRPLAY("fairplay"),
    PRIMETIME("primetime"),
    WIDEVINE("widevine"),
    BULK_AES("bulkaes"),
    UNPROTECTED("unprotected");

    companion object {
      private val types = ContentProtection.values().associateBy(ContentProtection::value)
      fun findByValue(value: String) = ContentProtection.types[value]
    }
  }

  /**
   * UNKNOWN and UNENCRYPTED are distinct. An absent or unrecognised mode reads as UNKNOWN, never
   * as UNENCRYPTED.
   */
  enum class EncryptionMode(val value: String) {
    CENC("cenc"),
    CBCS("cbcs"),
    UNKNOWN("unknown"),
    UNENCRYPTED("unencrypted");

    companion object {
      private val types = EncryptionMode.values().associateBy(EncryptionMode::value)
      fun findByValue(value: String) = EncryptionMode.types[value]
    }
  }

  enum class ContentEntryFileDataKey(val value: String) {
    ASSET_ID("assetId"),
    URL("url"),
    KEY("key"),
    DELIVERY_TYPE("deliveryType"),
    /**
     * The serialized key is "type", not "fileType". Both toMap and fromMap use this constant, so
     * renaming it changes the map format in both directions.
     */
    FILE_TYPE("type"),
    CONTENT_PROTECTION("contentProtection"),
    PLAYLIST_PROTECTION("playlistProtection"),
    ENCRYPTION_MODE("encryptionMode");

    /**
     * This lookup returns null for any string that is not one of the map keys above, including
     * differently cased variants.
     */
    companion object {
      private val types = ContentEntryFileDataKey.values().associateBy(ContentEntryFileDataKey::value)
      fun findByValue(value: String) = types[value]
    }
  }

  /**
   * fromMap never throws on bad input: a missing or non-String url or assetId becomes "". Its
   * round trip with toMap is not exact. A null deliveryType or fileType is written as null but
   * read back as UNKNOWN.
   */
  companion object {

    /**
     * Helper to convert a CMS file data [Map] into a [ContentEntryFileData].
     * Missing or unrecognised enum values fall back to their UNKNOWN entries.
     */
    fun fromMap(map: Map<*, *>): ContentEntryFileData =
      ContentEntryFileData(
        assetId = map[ContentEntryFileDataKey.ASSET_ID.value] as? String ?: "",
        url = map[ContentEntryFileDataKey.URL.value] as? String ?: "",
        key = map[ContentEntryFileDataKey.KEY.value] as? String,
        playlistProtection = map[ContentEntryFileDataKey.PLAYLIST_PROTECTION.value] as? String,
        deliveryType =
          MediaDeliveryType.findByValue(
            (map[ContentEntryFileDataKey.DELIVERY_TYPE.value] as? String)
              ?: MediaDeliveryType.UNKNOWN.value
          ) ?: MediaDeliveryType.UNKNOWN,
        fileType = MediaFileType.findByValue(
          (map[ContentEntryFileDataKey.FILE_TYPE.value] as? String)
            ?: MediaFileType.UNKNOWN.value
        ) ?: MediaFileType.UNKNOWN,
        contentProtection = ContentProtection.findByValue(
          ((map[ContentEntryFileDataKey.CONTENT_PROTECTION.value] as? String)
            ?: ContentProtection.UNKNOWN.value)
        ) ?: ContentProtection.UNKNOWN,
        encryptionMode = EncryptionMode.findByValue(
          (map[ContentEntryFileDataKey.ENCRYPTION_MODE.value] as? String)
            ?: EncryptionMode.UNKNOWN.value
        ) ?: EncryptionMode.UNKNOWN
      )
  }
}
