package com.bitmovin.player.config

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.config.advertising.AdvertisingConfiguration
import com.bitmovin.player.config.buffer.BufferConfiguration
import com.bitmovin.player.config.live.LiveConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.network.NetworkConfiguration
import com.bitmovin.player.json.JsonConverter
import com.google.gson.annotations.SerializedName

open class PlayerConfiguration : Configuration {
    /**
     * The key is read-only after construction and may be null. It is parceled first, before all
     * sub-configurations.
     */
    val key: String?

    val sourceItem: SourceItem?
        get() = sourceConfiguration?.firstSourceItem

    /**
     * Sets the source from the given URL, overwriting potential previous configurations.
     */
    fun setSourceItem(url: String) {
        // A new SourceConfiguration replaces the old one, so items added before are dropped and
        // the given URL becomes the only source item.
        val sourceConfiguration = SourceConfiguration()
        sourceConfiguration.addSourceItem(url)
        this.sourceConfiguration = sourceConfiguration
    }

    /**
     * Sets the SourceItem, overwriting potential previous configurations.
     *
     * @param sourceItem The SourceItem to use.
     */
    fun setSourceItem(sourceItem: SourceItem) {
        // The same replace-not-append rule as the URL overload applies; sourceItem then returns
        // this item through firstSourceItem.
        val sourceConfiguration = SourceConfiguration()
        sourceConfiguration.addSourceItem(sourceItem)
        this.sourceConfiguration = sourceConfiguration
    }

    /**
     * The reference to the style configuration.
     */
    @SerializedName("style")
    var styleConfiguration: StyleConfiguration? = StyleConfiguration()
    /**
     * The reference to the playback configuration.
     */
    /**
     * Sets the reference to the playback configuration.
     */
    @SerializedName("playback")
    var playbackConfiguration: PlaybackConfiguration? = PlaybackConfiguration()
    /**
     * The reference to the licensing configuration.
     */
    /**
     * Sets the reference to the licensing configuration.
     */
    @SerializedName("licensing")
    var licensingConfiguration: LicensingConfiguration? = LicensingConfiguration()
    /**
     * The reference to the source configuration.
     */
    /**
     * Sets the reference to the source configuration.
     */
    @SerializedName("source")
    var sourceConfiguration: SourceConfiguration? = SourceConfiguration()
    /**
     * The reference to the advertising configuration.
     */
    /**
     * Sets the reference to the advertising configuration.
     */
    @SerializedName("advertising")
    var advertisingConfiguration: AdvertisingConfiguration? = AdvertisingConfiguration()
    /**
     * The reference to the cast configuration.
     */
    /**
     * Sets the reference to the cast configuration.
     */
    @Deprecated("Use remoteControlConfiguration instead", ReplaceWith("remoteControlConfiguration"))
    @SerializedName("cast")
    var castConfiguration: CastConfiguration? = CastConfiguration()
    /**
     * The reference to the remote control configuration.
     */
    /**
     * Sets the reference to the remote control configuration.
     */
    @SerializedName("remotecontrol")
    open var remoteControlConfiguration: RemoteControlConfiguration? = RemoteControlConfiguration()
    /**
     * The reference to the adaptation configuration.
     */
    /**
     * Sets the reference to the adaptation configuration.
     */
    @SerializedName("adaptation")
    var adaptationConfiguration: AdaptationConfiguration? = AdaptationConfiguration()
    /**
     * The reference to the network configuration.
     */
    /**
     * Sets the reference to the network configuration.
     */
    @Transient
    @SerializedName("network")
    open var networkConfiguration: NetworkConfiguration? = NetworkConfiguration()
    /**
     * The reference to the live configuration.
     */
    /**
     * Sets the reference to the live configuration.
     */
    @SerializedName("live")
    var liveConfiguration: LiveConfiguration? = LiveConfiguration()
    /**
     * The reference to the tweaks configuration.
     */
    /**
     * Sets the reference to the tweaks configuration.
     */
    @SerializedName("tweaks")
    var tweaksConfiguration: TweaksConfiguration? = TweaksConfiguration()
    /**
     * The reference to the buffer configuration.
     */
    /**
     * Sets the reference to the buffer configuration.
     */
    @SerializedName("buffer")
    var bufferConfiguration: BufferConfiguration? = BufferConfiguration()

    constructor(key: String? = null) : super() {
        this.key = key
    }

    /**
     * Fields are read in the same order writeToParcel writes them, and the super(parcel) call runs
     * before key. Any new field must be added at the same spot in both places.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        key = parcel.readString()
        styleConfiguration = parcel.readParcelable(StyleConfiguration::class.java.classLoader)
        playbackConfiguration = parcel.readParcelable(PlaybackConfiguration::class.java.classLoader)
        licensingConfiguration = parcel.readParcelable(LicensingConfiguration::class.java.classLoader)
        sourceConfiguration = parcel.readParcelable(SourceConfiguration::class.java.classLoader)
        advertisingConfiguration = parcel.readParcelable(AdvertisingConfiguration::class.java.classLoader)
        castConfiguration = parcel.readParcelable(CastConfiguration::class.java.classLoader)
        remoteControlConfiguration = parcel.readParcelable(RemoteControlConfiguration::class.java.classLoader)
        adaptationConfiguration = parcel.readParcelable(AdaptationConfiguration::class.java.classLoader)
        // networkConfiguration is never parceled, so a restored instance always gets a fresh
        // default here. Any values set on the sending side are lost.
        networkConfiguration = NetworkConfiguration()
        liveConfiguration = parcel.readParcelable(LiveConfiguration::class.java.classLoader)
        tweaksConfiguration = parcel.readParcelable(TweaksConfiguration::class.java.classLoader)
        bufferConfiguration = parcel.readParcelable(BufferConfiguration::class.java.classLoader)
    }

    /**
     * Null sub-configurations are written as null and read back as null, so a field cleared before
     * parceling stays null afterwards and does not fall back to its default.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(styleConfiguration, flags)
        dest.writeParcelable(playbackConfiguration, flags)
        dest.writeParcelable(licensingConfiguration, flags)
        dest.writeParcelable(sourceConfiguration, flags)
        dest.writeParcelable(advertisingConfiguration, flags)
        dest.writeParcelable(castConfiguration, flags)
        dest.writeParcelable(remoteControlConfiguration, flags)
        dest.writeParcelable(adaptationConfiguration, flags)
        // networkConfiguration is skipped on purpose, matching the reader, which builds a new one
        // instead of reading it.
        dest.writeParcelable(liveConfiguration, flags)
        dest.writeParcelable(tweaksConfiguration, flags)
        dest.writeParcelable(bufferConfiguration, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerConfiguration?> = object : Parcelable.Creator<PlayerConfiguration?> {
            override fun createFromParcel(parcel: Parcel): PlayerConfiguration {
                return PlayerConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<PlayerConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Creates a new instance of the PlayerConfiguration class from the JSON description.
         */
        @JvmStatic
        fun fromJSON(json: String): PlayerConfiguration {
            // This goes through the shared JsonConverter, which uses the @SerializedName keys
            // above, such as "style" and "adaptation". networkConfiguration is @Transient, so JSON
            // never fills it.
            return JsonConverter.getInstance().fromJson(json, PlayerConfiguration::class.java)
        }
    }
}
