/*
 * Holds one text per locale plus a default stored under "def", filled from a JSON object or an XML
 * element whose keys or child tags are LocaleEnum constant names, and written back to JSON with
 * the same keys. The static map turns locale strings into those enum names. getLocaleText walks
 * from the most specific locale match down to the default. Parse failures are logged rather than
 * thrown.
 */
package com.renvivel.perfectlib.makeupcam.template;

import android.text.TextUtils;

import com.renvivel.common.utility.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class LocalizedString
{
    /**
     * Maps each locale key of LOCALE_TO_ENUM to its enum constant's name, which is the key texts
     * are stored under; it is wrapped unmodifiable so the shared static table stays fixed.
     */
    private static final Map<String, String> localeEnumNames;

    static
    {
        Map<String, String> temp = new HashMap<String, String>();
        for (Map.Entry<String, TemplateConsts.LocaleEnum> entry : TemplateConsts.LocaleEnum.LOCALE_TO_ENUM.entrySet())
            temp.put(entry.getKey(), entry.getValue().name());
        localeEnumNames = Collections.unmodifiableMap(temp);
    }

    /**
     * Text per enum name, plus the default under "def"; a lookup returns null only for names that
     * were never put.
     */
    private final Map<String, String> texts = new HashMap<String, String>();

    public LocalizedString()
    {
    }

    public LocalizedString(String json)
    {
        // Null or empty JSON leaves the map empty, so getLocaleText then returns null.
        if (TextUtils.isEmpty(json))
            return;
        fromJson(json);
    }

    public LocalizedString(Node xml)
    {
        fromNode(xml);
    }

    private void fromJson(String json)
    {
        try
        {
            final JSONObject jsonObject = new JSONObject(json);
            // optString yields "" for a missing key, so after a successful parse every known enum
            // name is stored, and a stored "" counts as found in getLocaleText.
            for (Map.Entry<String, String> entry : localeEnumNames.entrySet())
                putText(entry.getValue(), jsonObject.optString(entry.getValue()));
            setDefault(jsonObject.optString("def"));
        }
        catch (Throwable e)
        {
            // A malformed string fails in the JSONObject constructor before any put, so the object
            // stays empty.
            Log.d("LocalizedString", "[fromJSON]", e);
            Log.e("LocalizedString", json);
        }
    }

    private void fromNode(Node xml)
    {
        // A node that is not an element, such as a text node, leaves the texts empty.
        if (!(xml instanceof Element))
            return;
        Element element = (Element) xml;
        for (Map.Entry<String, String> entry : localeEnumNames.entrySet())
        {
            // getElementsByTagName searches all descendants, so the first matching tag anywhere
            // below the element is used.
            final NodeList nodeList = element.getElementsByTagName(entry.getValue());
            putText(entry.getValue(), readFirstText(nodeList));
        }
        final NodeList nodeList = element.getElementsByTagName("def");
        setDefault(readFirstText(nodeList));
    }

    /**
     * Returns the trimmed value of the first child of the first matched element, or "" when
     * nothing matched or it has no child; for <en> Hello </en> that gives "Hello".
     */
    private static String readFirstText(NodeList parent)
    {
        if (!hasItemAt(parent, 0))
            return "";
        final NodeList nodeList = parent.item(0).getChildNodes();
        return !hasItemAt(nodeList, 0) ? "" : nodeList.item(0).getNodeValue().trim();
    }

    private static boolean hasItemAt(NodeList nodes, int index)
    {
        return nodes != null && nodes.item(0) != null;
    }

    private String getTextForLocale(String locale)
    {
        String name = localeEnumNames.get(locale);
        return name != null ? getText(name) : null;
    }

    private String getText(String name)
    {
        return texts.get(name);
    }

    public final String getDefault()
    {
        return texts.get("def");
    }

    public final String getLocaleText()
    {
        // Lookup order is language_country (for example zh_TW), then the bare language (zh), then
        // for Chinese the "cht" entry, then the default.
        Locale java = Locale.getDefault();
        String language = java.getLanguage();
        String text;
        if ((text = getTextForLocale(language + "_" + java.getCountry())) != null)
            return text;

        if ((text = getTextForLocale(language)) != null)
            return text;

        if ("zh".equals(language))
        {
            if ((text = getText("cht")) != null)
                return text;
        }
        return getDefault();
    }

    public final void setDefault(String text)
    {
        texts.put("def", text);
    }

    private String putText(String name, String text)
    {
        return texts.put(name, text);
    }

    /**
     * Writes every enum name and "def", using "" for missing texts, so the output can be read back
     * by the JSON constructor.
     */
    public final JSONObject toJSON()
    {
        final JSONObject jsonObject = new JSONObject();
        try
        {
            for (Map.Entry<String, String> entry : localeEnumNames.entrySet())
            {
                String text = getText(entry.getValue());
                jsonObject.put(entry.getValue(), text != null ? text : "");
            }
            final String def = getText("def");
            jsonObject.put("def", def != null ? def : "");
        }
        catch (Throwable e)
        {
            Log.d("LocalizedString", "[toJSON]", e);
        }
        return jsonObject;
    }
}
