/*
 * Builds an HTML page around a given body fragment and loads it into the WebView, with CSS
 * generated from calls that register a font and text properties per CSS selector. Each
 * addFontStyle call resolves a font resource to a URL, stores an @font-face rule in fontFaces and
 * a selector rule in cssStyles, both keyed by the selector. Raw CSS strings are appended to
 * customCssStyles, and wrapCssStyle joins all three into one style block when a load method runs.
 * The article loaders register their styles first and then load, so styles must be added before
 * loadDataWithCustomStyles is called. Font sizes pass through adjustFontSize, which reads the
 * user's preferred text size.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.AnyRes;
import androidx.annotation.StringDef;
import androidx.collection.ArrayMap;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

@SuppressWarnings("unused")
public class TypefacedWebView extends WebView {

    private Map<String, String> fontFaces = new ArrayMap<>();
    /**
     * Maps a selector to its rule block; filled in step with fontFaces by addFontStyle, so both
     * hold the same keys.
     */
    private Map<String, String> cssStyles = new ArrayMap<>();
    /**
     * Raw CSS appended after the generated rules; later rules win over earlier rules of equal
     * specificity, so these can override the generated blocks.
     */
    private List<String> customCssStyles = new ArrayList<>();

    public TypefacedWebView(Context context) {
        super(context);
    }

    public TypefacedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefacedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Names the face after the selector, so tag "body" gives the family "bodyFont", and that name
     * is returned so the style rule can refer to it.
     */
    private String createFontFace(String fontPath, String tag) {
        String fontFace = "@font-face {" +
                "\nfont-family: " + tag + "Font;" +
                "\n";
        fontFace += "src: url(\"" + fontPath + "\");" +
                "\n";
        fontFace += "}";
        fontFaces.put(tag, fontFace);
        return tag + "Font";
    }

    /**
     * Values at or below zero and null or empty strings leave their property out, so -1 means
     * unset. With fontSize 16f and the rest unset, the block is "body {\nfont-family:
     * bodyFont!important;\nfont-size: 16.0px;\n}", since a float prints with ".0". customParams is
     * added verbatim and must carry its own semicolons.
     */
    private void createCssStyle(String fontName, String tag, float fontSize, float letterSpacing, float lineHeight, String alignType, String color, String textTransform, String textDecoration, String customParams) {
        String cssStyle = tag + " {\n";
        cssStyle += "font-family: " + fontName + "!important;\n";
        if (fontSize > 0)
            cssStyle += "font-size: " + fontSize + "px;\n";
        if (letterSpacing > 0)
            cssStyle += "letter-spacing: " + letterSpacing + "px;\n";
        if (alignType != null && alignType.length() > 0)
            cssStyle += "text-align: " + alignType + ";\n";
        if (lineHeight > 0)
            cssStyle += "line-height: " + lineHeight + "px;\n";
        if (color != null && color.length() > 0)
            cssStyle += "color: " + color + ";\n";
        if (textTransform != null && textTransform.length() > 0)
            cssStyle += "text-transform: " + textTransform + ";\n";
        if (textDecoration != null && textDecoration.length() > 0)
            cssStyle += "text-decoration: " + textDecoration + ";\n";
        if (customParams != null && customParams.length() > 0)
            cssStyle += customParams;
        cssStyle += "}";
        cssStyles.put(tag, cssStyle);
    }

    /**
     * The img rule is written first, so later rules for img take precedence. ArrayMap iterates in
     * its own key order, not insertion order, so the generated blocks may come out in a different
     * order than the addFontStyle calls.
     */
    private String wrapCssStyle(String customContentHeader) {
        StringBuilder builder = new StringBuilder("<html>");
        builder.append("<head>");
        builder.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"/>");
        builder.append("<style type=\"text/css\">\n");
        builder.append("img {\n" +
                "display: block;\n" +
                "width: 100%;\n" +
                "height: auto;\n" +
                "}\n");
        // Generated rules are written only when both maps have entries; because addFontStyle fills
        // them together, either both are empty or neither is.
        if (fontFaces != null && fontFaces.size() > 0 && cssStyles != null && cssStyles.size() > 0) {
            Set<String> keys = fontFaces.keySet();
            for (String key : keys) {
                builder.append(fontFaces.get(key));
                builder.append("\n");
            }
            keys = cssStyles.keySet();
            for (String key : keys) {
                builder.append(cssStyles.get(key));
            }
        }
        if (customCssStyles != null && customCssStyles.size() > 0)
            for (String style : customCssStyles)
                builder.append(style);
        builder.append("</style>");
        builder.append("</head>");
        builder.append("<body style=\"margin: 0px; padding: 0;\">");
        // A null header gives a page with an empty body instead of the text "null".
        if (customContentHeader == null)
            customContentHeader = "";
        builder.append(customContentHeader);
        builder.append("</body>");
        builder.append("</html>");
        return builder.toString();
    }

    /**
     * The five bundled fonts map to fixed file URLs under the app's assets. Any other id becomes
     * an android.resource URI built from package, type and entry names, and those lookups throw
     * Resources.NotFoundException when the id does not exist.
     */
    private Uri getUriToResource(@AnyRes int fontResId) throws Resources.NotFoundException {
        switch (fontResId){
            case R.font.universlt_std_cn:
                return Uri.parse("file:///android_asset/fonts/universLTStd/universlt_std_cn.otf");
            case R.font.universlt_std_bold:
                return Uri.parse("file:///android_asset/fonts/universLTStd/universlt_std_bold.otf");
            case R.font.praktika_regular:
                return Uri.parse("file:///android_asset/fonts/praktika/praktika_regular.otf");
            case R.font.praktika_medium:
                return Uri.parse("file:///android_asset/fonts/praktika/praktika_medium.otf");
            case R.font.praktika_bold:
                return Uri.parse("file:///android_asset/fonts/praktika/praktika_bold.otf");
            default:
                Resources resources = getResources();

                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + resources.getResourcePackageName(fontResId)
                        + '/' + resources.getResourceTypeName(fontResId)
                        + '/' + resources.getResourceEntryName(fontResId) );
        }
    }

    /**
     * Passes null for text-transform and text-decoration, so neither property is written.
     */
    public void addFontStyle(@AnyRes int fontResId, String tag, float fontSize, float lineHeight, float letterSpacing, String alignType, String color) {
        addFontStyle(fontResId, tag, fontSize, lineHeight, letterSpacing, alignType, color, null, null);
    }

    /**
     * Passes null for customParams, so no extra declarations are appended.
     */
    public void addFontStyle(@AnyRes int fontResId, String tag, float fontSize, float lineHeight, float letterSpacing, String alignType, String color, String textTransform, String textDecoration) {
        addFontStyle(fontResId, tag, fontSize, lineHeight, letterSpacing, alignType, color, textTransform, textDecoration, null);
    }

    /**
     * Note that this takes lineHeight before letterSpacing, while createCssStyle takes them the
     * other way round; the call reorders them. Any exception, such as an unknown resource id, is
     * swallowed, so that selector simply gets no font or style and loading still goes ahead.
     */
    public void addFontStyle(@AnyRes int fontResId, String tag, float fontSize, float lineHeight, float letterSpacing, String alignType, String color, String textTransform, String textDecoration, String customParams) {
        try {
            String fontName = createFontFace(getUriToResource(fontResId).toString(), tag);
            createCssStyle(fontName, tag, fontSize, letterSpacing, lineHeight, alignType, color, textTransform, textDecoration, customParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the wrapped HTML as text/html in UTF-8 with no history URL.
     */
    public void loadDataWithCustomStyles(String customContentHeader) {
        super.loadDataWithBaseURL("", wrapCssStyle(customContentHeader), "text/html", "UTF-8", null);
    }

    /**
     * A null or empty URL falls back to the one-argument form; otherwise the URL is the base
     * against which relative links and images in the content resolve.
     */
    public void loadDataWithCustomStyles(String currentUrl, String customContentHeader) {
        if (currentUrl == null || currentUrl.length() <= 0)
            loadDataWithCustomStyles(customContentHeader);
        else
            super.loadDataWithBaseURL(currentUrl, wrapCssStyle(customContentHeader), "text/html", "UTF-8", null);
    }

    /**
     * Registers Praktika-based styles for body, h2, links, .small and th, then adds the img,
     * blockquote and .align-right rules. Body size 16 and line height 18 go through
     * adjustFontSize, while th keeps a fixed 19.7 line height.
     */
    public void loadGrizzliesArticleContent(String currentUrl, String content){
        addFontStyle(R.font.praktika_medium, "body", adjustFontSize(16), adjustFontSize(18), -1, ALIGN_JUSTIFY, "#12173f", null, "none", "font-weight: 500;");
        addFontStyle(R.font.praktika_medium, "h2", -1, -1, -1, ALIGN_NONE, null);
        addFontStyle(R.font.praktika_medium, "a", -1, -1, -1, ALIGN_NONE, "#5d76a9", null, "none");
        addFontStyle(R.font.praktika_medium, ".small", adjustFontSize(14), -1, -1, ALIGN_NONE, null, null, null, "margin: 0 !important");
        addFontStyle(R.font.praktika_bold, "th", adjustFontSize(12), 19.7f, -1, ALIGN_NONE, null);
        customCssStyles.add("img {" +
                "display: block;" +
                "width: 100%;" +
                "height: auto;" +
                "}");
        customCssStyles.add("blockquote {" +
                "display: block;" +
                "border-left-color: #f5b112;" +
                "border-left-style: solid;" +
                "border-left-width: 5px;" +
                "background: #f9f9f9;" +
                "padding: 15px 40px;" +
                "margin: 0 0 20px;" +
                "position: relative;" +
                "text-align: justify;" +
                "font-size: inherit;" +
                "box-sizing: border-box;" +
                "}");
        customCssStyles.add(".align-right {" +
                "text-align: right;");
        // Null content loads nothing, although the styles above are already registered.
        if (content != null) {
            if (currentUrl != null && currentUrl.length() > 0) {
                // Only when a base URL is given is the content parsed, every element with class
                // article-footer-epilog removed, and the serialized document loaded with that URL
                // as base.
                Document doc = Jsoup.parse(content);
                Elements script = doc.getElementsByClass("article-footer-epilog");
                script.remove();
                loadDataWithCustomStyles(currentUrl, doc.html());
            } else loadDataWithCustomStyles(content);
        }
    }

    /**
     * Same style set as the loader above except the body colour, and the content is loaded as is,
     * without parsing or a base URL.
     */
    public void loadMyEventArticleContent(String content) {
        addFontStyle(R.font.praktika_medium, "body", adjustFontSize(16), adjustFontSize(18), -1, ALIGN_JUSTIFY, "#707271", null, "none", "font-weight: 500;");
        addFontStyle(R.font.praktika_medium, "h2", -1, -1, -1, ALIGN_NONE, null);
        addFontStyle(R.font.praktika_medium, "a", -1, -1, -1, ALIGN_NONE, "#5d76a9", null, "none");
        addFontStyle(R.font.praktika_medium, ".small", adjustFontSize(14), -1, -1, ALIGN_NONE, null, null, null, "margin: 0 !important");
        addFontStyle(R.font.praktika_bold, "th", adjustFontSize(12), 19.7f, -1, ALIGN_NONE, null);
        customCssStyles.add("img {" +
                "display: block;" +
                "width: 100%;" +
                "height: auto;" +
                "}");
        customCssStyles.add("blockquote {" +
                "display: block;" +
                "border-left-color: #f5b112;" +
                "border-left-style: solid;" +
                "border-left-width: 5px;" +
                "background: #f9f9f9;" +
                "padding: 15px 40px;" +
                "margin: 0 0 20px;" +
                "position: relative;" +
                "text-align: justify;" +
                "font-size: inherit;" +
                "box-sizing: border-box;" +
                "}");
        customCssStyles.add(".align-right {" +
                "text-align: right;");
        loadDataWithCustomStyles(content);
    }

    /**
     * Uses the Univers fonts; h2 is upper-cased through text-transform, links lose their
     * underline, and only the body sets an alignment.
     */
    public void loadFedexArticleContent(String content) {
        addFontStyle(R.font.universlt_std_cn, "body", adjustFontSize(16), adjustFontSize(18), -1, ALIGN_LEFT, "#000000");
        addFontStyle(R.font.universlt_std_cn, "td", adjustFontSize(15), -1, -1, ALIGN_NONE, null);
        addFontStyle(R.font.universlt_std_bold, "th", adjustFontSize(16), adjustFontSize(20), -1, ALIGN_NONE, null);
        addFontStyle(R.font.universlt_std_bold, "h2", adjustFontSize(16), -1, -1, ALIGN_NONE, null, "uppercase", null);
        addFontStyle(R.font.universlt_std_bold, "h1", adjustFontSize(16), -1, -1, ALIGN_NONE, null);
        addFontStyle(R.font.universlt_std_cn, "a", adjustFontSize(16), -1, -1, ALIGN_NONE, "#0098C7", null, "none");
        loadDataWithCustomStyles(content);
    }

    /**
     * The "h1, h2" tag is used as both the map key and the selector, so one rule styles both
     * headings.
     */
    public void loadGCMArticleContent(String content) {
        addFontStyle(R.font.praktika_medium, ".small", adjustFontSize(13), -1, -1, ALIGN_NONE, null, null, "none", "margin: 0 !important;");
        addFontStyle(R.font.praktika_medium, "body", adjustFontSize(16), -1, -1, ALIGN_NONE, null, null, null, "margin: 0 !important;");
        addFontStyle(R.font.praktika_bold, "h1, h2", adjustFontSize(16), -1, -1, ALIGN_NONE, null);
        addFontStyle(R.font.praktika_bold, "strong", -1, -1, -1, ALIGN_NONE, null);
        addFontStyle(R.font.praktika_medium, "a", -1, -1, -1, ALIGN_NONE, "#f5b112", null, "none");
        customCssStyles.add("br {display: block;content: '' ;margin-top: 1 !important;}");
        loadDataWithCustomStyles(content);
    }

    /**
     * Registers no fonts, so only the img rule and these raw rules reach the page.
     */
    public void loadSportsBettingOdds(String content) {
        customCssStyles.add("body {display: block;content: '' ;margin: auto !important;}");
        customCssStyles.add("fallback {height: 20px; width: 20px}");
        loadDataWithCustomStyles(content);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Example with 16: the small setting gives 13, the large setting 19. Math.max keeps small
     * settings from going below zero.
     */
    private int adjustFontSize(int initialFontSize) {
        // 1 shrinks, 3 enlarges, anything else keeps the default size
        switch (PreferenceHelper.getFontSize(getContext())) {
            case PreferenceHelper.SMALL_ARTICLE_FONT_SIZE:
                return Math.max(initialFontSize - 3, 0);
            case PreferenceHelper.LARGE_ARTICLE_FONT_SIZE:
                return initialFontSize + 3;
            default:
                return initialFontSize;
        }
    }

    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";
    public static final String ALIGN_JUSTIFY = "justify";
    /**
     * Null is what createCssStyle treats as no alignment, so passing ALIGN_NONE writes no
     * text-align.
     */
    public static final String ALIGN_NONE = null;

    /**
     * Builds a complete page with its own fixed fonts, sizes and colours. It uses none of the
     * instance maps and no user size preference, and returns the string instead of loading it.
     */
    private static String addGrizzliesArticleFontStyle(String content) {
        String head =
                "<html>\n" +
                        "<head>\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"/>" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "font-family: MyFont;\n" +
                        "src: url(\"file:///android_asset/fonts/praktika/praktika_medium.otf\")\n" +
                        "}\n" +
                        "@font-face {\n" +
                        "font-family: MyFontBold;\n" +
                        "src: url(\"file:///android_asset/fonts/praktika/praktika_bold.otf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "font-family: MyFont;\n" +
                        "font-size: 16px !important;\n" +
                        "   line-height: 1.4;\n" +
                        "   font-weight: 500;\n" +
                        "   color: #12173f;\n" +
                        "   text-align: justify;" +
                        "}\n" +
                        "h2 {\n" +
                        "           margin: 0;\n" +
                        "           color: #5d76a9;\n" +
                        "}\n" +
                        "a {\n" +
                        "color: #5d76a9;\n" +
                        "text-decoration: none;\n" +
                        "}\n" +
                        "img {\n" +
                        "            display: block;\n" +
                        "            width: 100%;\n" +
                        "            height: auto;\n" +
                        "}\n" +
                        "blockquote {\n" +
                        "           display: block;\n" +
                        "           border-left-color: #f5b112;\n" +
                        "           border-left-style: solid;\n" +
                        "           border-left-width: 5px;\n" +
                        "           background: #f9f9f9;\n" +
                        "           padding: 15px 40px;\n" +
                        "           margin: 0 0 20px;\n" +
                        "           position: relative;\n" +
                        "           text-align: justify;\n" +
                        "           font-size: inherit;\n" +
                        "           box-sizing: border-box;\n" +
                        "}\n" +
                        ".align-right {\n" +
                        "           text-align: right;\n" +
                        "}\n" +
                        ".small {\n" +
                        "           font-family: 'Praktika Medium' !important;\n" +
                        "           font-size: 14px !important;\n" +
                        "           margin: 0 !important;\n" +
                        "}\n" +
                        "th {\n" +
                        "font-family: MyFontBold;\n" +
                        "font-size: 11.5pt;\n" +
                        "line-height: 19.7pt;\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n";

        String bottom =
                "</body>\n" +
                        "</html>";


        // The content goes straight between the body tags, unescaped.
        return head + content + bottom;
    }

    /**
     * Source-only marker that limits alignment arguments to the four non-null constants;
     * ALIGN_NONE is not among them.
     */
    @Retention(RetentionPolicy.SOURCE)

    @StringDef({ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT, ALIGN_JUSTIFY})
    @interface AlignType {
    }

}
