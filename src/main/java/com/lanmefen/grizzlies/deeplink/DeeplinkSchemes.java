/*
 * Defines the deeplink type keys and the path templates used to build and parse deeplinks. Each
 * DEEPLINK_TYPE carries a string key, and its toString returns that key. The constant templates
 * append "/%s" to the key so a caller can fill in an identifier. fromValue turns an incoming key
 * back into a type and falls back to NONE when nothing matches.
 */
package com.lanmefen.grizzlies.deeplink;

public class DeeplinkSchemes {
	/**
	 * Each template is the type's key plus "/%s"; for example String.format(GRIZZLIES_VIDEO, "42")
	 * yields "video/42". The key comes from the overridden toString, not name(), so this template
	 * starts with "video" rather than "GRIZZLIES_VIDEO".
	 */
	public static final String GRIZZLIES_VIDEO = DEEPLINK_TYPE.GRIZZLIES_VIDEO.toString() + "/%s";
	public static final String GRIZZLIES_GALLERY = DEEPLINK_TYPE.GRIZZLIES_GALLERY.toString() + "/%s";
	public static final String GRIZZLIES_PLAYER = DEEPLINK_TYPE.GRIZZLIES_PLAYER.toString() + "/%s";
	public static final String GRIZZLIES_COACH = DEEPLINK_TYPE.GRIZZLIES_COACH.toString() + "/%s";
	/**
	 * String concatenation calls toString implicitly, so this template is "news/%s", the same form
	 * as the templates that call toString explicitly.
	 */
	public static final String GRIZZLIES_NEWS = DEEPLINK_TYPE.GRIZZLIES_NEWS + "/%s";

	public static final String FEDEX_EVENT = DEEPLINK_TYPE.FEDEX_EVENT.toString() + "/%s";
	public static final String FEDEX_PHOTO = DEEPLINK_TYPE.FEDEX_PHOTO.toString() + "/%s";
	public static final String FEDEX_NEWS = DEEPLINK_TYPE.FEDEX_NEWS.toString() + "/%s";

	public static final String GCM_AUDIO = DEEPLINK_TYPE.GCM_AUDIO.toString() + "/%s";
	public static final String GCM_TALENT = DEEPLINK_TYPE.GCM_TALENT.toString() + "/%s";
	public static final String GCM_NEWS = DEEPLINK_TYPE.GCM_NEWS.toString() + "/%s";
	public static final String GCM_VIDEO = DEEPLINK_TYPE.GCM_VIDEO.toString() + "/%s";

	public enum DEEPLINK_TYPE {
		GRIZZLIES_VIDEO("video"),
		GRIZZLIES_GALLERY("photo"),
		GRIZZLIES_PLAYER("player"),
		GRIZZLIES_COACH("coach"),
		GRIZZLIES_NEWS("news"),
		GRIZZLIES_SCHEDULE("schedule"),
		GRIZZLIES_SCHEDULE_LIST("schedulelist"),
		GRIZZLIES_SCHEDULE_ADD_CALENDAR("scheduleAdd"),
		GRIZZLIES_PLAYER_STATS("playerStats"),
		GRIZZLIES_TEAM_STATS("teamStats"),
		GRIZZLIES_STANDINGS_CONFERENCE("standings_conference"),
		GRIZZLIES_STANDINGS_DIVISION("standings_division"),
		GRIZZLIES_MORE("more"),
		GRIZZLIES_OVERVIEW("overview"),
		GRIZZLIES_OVERVIEW_BOXSCORE("overviewBoxScore"),
		GRIZZLIES_OVERVIEW_MEDIA("overviewMedia"),
		GRIZZLIES_OVERVIEW_SOCIAL("overviewSocial"),
		GRIZZLIES_ROSTER("roster"),
		SETTINGS("settings"),
		WEBURL("weburl"),
		ABOUT("about"),
		MYREWARDS("myrewards"),
		WEBVIEW("webview"),
		ZAPPAR("zappar"),
		DALBENEX("dalbenex"),
		MERCHANDISE("merchandise"),
		EXPERIENCES("experiences"),
		GAME_CHANGER("gamechanger"),
		MY_INFO("myinfo"),
		MY_INBOX("myinbox"),
		MY_EVENTS("myevents"),

		FEDEX_EVENT("fedex_event"),
		FEDEX_PHOTO("fedex_photo"),
		FEDEX_NEWS("fedex_news"),
		FEDEX_SCHEDULE("fedex_schedule"),
		FEDEX_SCHEDULE_LIST("fedex_schedulelist"),
		FEDEX_SCHEDULE_ADD_CALENDAR("fedex_scheduleAdd"),
		FEDEX_MORE("fedex_more"),
		FEDEX_HOME("fedex_home"),
		FEDEX_ARENA("fedex_arena"),

		GCM_AUDIO("grindcity_audio"),
		GCM_TALENT("talent"),
		GCM_NEWS("grindcity_news"),
		GCM_VIDEO("grindcity_video"),
		GCM_MORE("grindcity_more"),

		BUY("buy"),

		NONE("none");

		/**
		 * Key written into and read from deeplinks; only the constructor sets it.
		 */
		private String value;

		private DEEPLINK_TYPE(final String value) {
			this.value = value;
		}

		/**
		 * Matching is an exact, case-sensitive switch on the key, so "Video" or " video" resolves
		 * to NONE. A null key also resolves to NONE, which avoids the NullPointerException a
		 * switch on a null String would throw.
		 */
		public static DEEPLINK_TYPE fromValue(String type) {
			if (type == null) {
				return NONE;
			}
			switch (type) {
				case "video":
					return GRIZZLIES_VIDEO;
				case "photo":
					return GRIZZLIES_GALLERY;
				case "coach":
					return GRIZZLIES_COACH;
				case "player":
					return GRIZZLIES_PLAYER;
				case "schedule":
					return GRIZZLIES_SCHEDULE;
				case "schedulelist":
					return GRIZZLIES_SCHEDULE_LIST;
				case "scheduleAdd":
					return GRIZZLIES_SCHEDULE_ADD_CALENDAR;
				case "playerStats":
					return GRIZZLIES_PLAYER_STATS;
				case "teamStats":
					return GRIZZLIES_TEAM_STATS;
				// "standings" is an extra alias: both it and "standings_conference" yield
				// GRIZZLIES_STANDINGS_CONFERENCE, and that type's toString gives back only
				// "standings_conference".
				case "standings":
				case "standings_conference":
					return GRIZZLIES_STANDINGS_CONFERENCE;
				case "standings_division":
					return GRIZZLIES_STANDINGS_DIVISION;
				case "more":
					return GRIZZLIES_MORE;
				case "news":
					return GRIZZLIES_NEWS;
				case "overview":
					return GRIZZLIES_OVERVIEW;
				case "overviewBoxScore":
					return GRIZZLIES_OVERVIEW_BOXSCORE;
				case "overviewMedia":
					return GRIZZLIES_OVERVIEW_MEDIA;
				case "overviewSocial":
					return GRIZZLIES_OVERVIEW_SOCIAL;
				case "roster":
					return GRIZZLIES_ROSTER;
				case "settings":
					return SETTINGS;
				case "weburl":
					return WEBURL;
				case "about":
					return ABOUT;
				case "webview":
					return WEBVIEW;
				case "dalbenex":
					return DALBENEX;
				case "merchandise":
					return MERCHANDISE;
				case "zappar":
					return ZAPPAR;
				case "myinfo":
					return MY_INFO;
				case "myinbox":
					return MY_INBOX;
				case "myevents":
					return MY_EVENTS;

				case "fedex_event":
					return FEDEX_EVENT;
				case "fedex_photo":
					return FEDEX_PHOTO;
				case "fedex_news":
					return FEDEX_NEWS;
				case "fedex_schedule":
					return FEDEX_SCHEDULE;
				case "fedex_schedulelist":
					return FEDEX_SCHEDULE_LIST;
				case "fedex_scheduleAdd":
					return FEDEX_SCHEDULE_ADD_CALENDAR;
				case "fedex_more":
					return FEDEX_MORE;
				case "fedex_home":
					return FEDEX_HOME;
				case "fedex_arena":
					return FEDEX_ARENA;

				case "grindcity_audio":
					return GCM_AUDIO;
				// The Grind City talent type uses the bare key "talent", without the "grindcity_"
				// prefix its siblings use.
				case "talent":
					return GCM_TALENT;
				case "grindcity_news":
					return GCM_NEWS;
				case "grindcity_video":
					return GCM_VIDEO;
				case "grindcity_more":
					return GCM_MORE;

				case "buy":
					return BUY;
				case "gamechanger":
					return GAME_CHANGER;

				// Any key not listed above, including "none" itself, resolves to NONE.
				default:
					return NONE;
			}
		}

		@Override
		public String toString() {
			return value;
		}
	}
}
