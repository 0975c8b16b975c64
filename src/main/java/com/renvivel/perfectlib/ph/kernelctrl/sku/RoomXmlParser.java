/*
 * Reads room.xml in a SKU's folder and extracts the image paths listed for that one SKU, keyed by
 * each image's name attribute. The constructor does all parsing at once, so a missing or malformed
 * file makes construction throw and no half-filled parser exists. Results sit in a RoomData whose
 * fields start empty, and the getters read it, so an image not listed in the XML comes back as an
 * empty string. Each stored path is the image's path attribute joined to the folder through
 * resolvePath.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.common.utility.IOUtils;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class RoomXmlParser {

    /**
     * Filled once by parseRoomXml in the constructor; the reference is never replaced.
     */
    private final RoomData data;

    public final String getMenuImage() {
        return RoomData.getMenuImage(this.data);
    }

    public final String getMenuPopupImage() {
        return RoomData.getMenuPopupImage(this.data);
    }

    public final String getSkuThumbnail() {
        return RoomData.getSkuThumbnail(this.data);
    }

    /**
     * An item GUID with no thumbnail gives an empty string rather than null.
     */
    public final String getItemThumbnail(final String itemGuid) {
        return RoomData.getItemThumbnails(this.data).containsKey(itemGuid) ? (String) RoomData.getItemThumbnails(this.data).get(itemGuid) : "";
    }

    public RoomXmlParser(final SkuEntity sku, final String folder) throws IOException, ParserConfigurationException, SAXException {
        this.data = parseRoomXml(sku, folder);
    }

    /**
     * resName is appended as-is to whatever IOUtils.withSeparator returns for the folder.
     */
    private static String resolvePath(final String folder, final String resName) {
        return IOUtils.withSeparator(folder) + resName;
    }

    /**
     * Walks every skus element, then its direct sku children whose guid attribute equals
     * sku.skuGUID, then their image children. Images named menu, menu_popup_n, item_thumbnail and
     * sku_thumbnail are stored, and other names are skipped. When several matching SKUs or images
     * share a name, the last one in document order wins, e.g. two menu images leave the second
     * path.
     */
    private static RoomData parseRoomXml(final SkuEntity sku, final String folder) throws IOException, ParserConfigurationException, SAXException {
        FileInputStream in = null;
        RoomData data = new RoomData();
        try {
            in = new FileInputStream(resolvePath(folder, "room.xml"));
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Turn off external entities where the parser supports it.
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (final ParserConfigurationException ignored) {
            }
            final DocumentBuilder docBuilder = dbf.newDocumentBuilder();
            final Document doc = docBuilder.parse(in);
            // normalize merges adjacent text nodes under the root, so the child lists below hold
            // no split text fragments.
            doc.getDocumentElement().normalize();
            final NodeList skuList = doc.getElementsByTagName("skus");
            for (int i = 0; i < skuList.getLength(); ++i) {
                final NodeList skuNode = skuList.item(i).getChildNodes();
                for (int j = 0; j < skuNode.getLength(); ++j) {
                    final Node node = skuNode.item(j);
                    // Whitespace between tags shows up as text nodes; only elements go on to the
                    // name test.
                    if (node.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    if (node.getNodeName().equals("sku")) {
                        final Element element = (Element) node;
                        // SKUs with other GUIDs are skipped, so a file listing many SKUs yields
                        // only this one's images; with no match at all every field stays empty.
                        if (element.getAttribute("guid").equals(sku.skuGUID)) {
                            final NodeList skuInfo = element.getChildNodes();
                            for (int k = 0; k < skuInfo.getLength(); ++k) {
                                final Node img = skuInfo.item(k);
                                // Text nodes are named #text, so this name test also keeps the
                                // Element cast below from failing.
                                if (img.getNodeName().equals("image")) {
                                    final Element imgElement = (Element) img;
                                    final String imgType = imgElement.getAttribute("name");
                                    final String path = resolvePath(folder, imgElement.getAttribute("path"));
                                    switch (imgType) {
                                        case "menu":
                                            RoomData.setMenuImage(data, path);
                                            break;
                                        case "menu_popup_n":
                                            RoomData.setMenuPopupImage(data, path);
                                            break;
                                        case "item_thumbnail":
                                            // Item thumbnails are keyed by their item_guid
                                            // attribute, and a repeated item_guid keeps the later
                                            // path.
                                            final String itemGuid = imgElement.getAttribute("item_guid");
                                            RoomData.getItemThumbnails(data).put(itemGuid, path);
                                            break;
                                        case "sku_thumbnail":
                                            RoomData.setSkuThumbnail(data, path);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (final Throwable th) {
            // The exception is logged and rethrown unchanged. The finally block still passes the
            // stream to IOUtils.closeQuietly, even when it is null because opening failed.
            Log.d("RoomXmlParer", "parseFeatureRoomXml failed", th);
            throw th;
        } finally {
            IOUtils.closeQuietly(in);
        }
        // Reached only when parsing succeeded, since the catch branch always rethrows.
        return data;
    }

    /**
     * Holder reached through static accessors that take the instance; strings start as empty
     * strings and the map starts empty, so images the parser did not find read as empty rather
     * than null.
     */
    public static final class RoomData {
        private String menuImage;
        private String menuPopupImage;
        private String skuThumbnail;
        private final Map<String, String> itemThumbnails;

        private RoomData() {
            super();
            this.menuImage = "";
            this.menuPopupImage = "";
            this.skuThumbnail = "";
            this.itemThumbnails = new HashMap<>();
        }

        public static String getMenuImage(final RoomXmlParser.RoomData data) {
            return data.menuImage;
        }

        public static String getMenuPopupImage(final RoomXmlParser.RoomData data) {
            return data.menuPopupImage;
        }

        public static String getSkuThumbnail(final RoomXmlParser.RoomData data) {
            return data.skuThumbnail;
        }

        /**
         * Each setter returns the value it stores.
         */
        public static String setMenuImage(final RoomXmlParser.RoomData data, final String value) {
            data.menuImage = value;
            return value;
        }

        public static String setMenuPopupImage(final RoomXmlParser.RoomData data, final String value) {
            data.menuPopupImage = value;
            return value;
        }

        public static String setSkuThumbnail(final RoomXmlParser.RoomData data, final String value) {
            data.skuThumbnail = value;
            return value;
        }

        /**
         * Returns the live map, not a copy; parseRoomXml adds item thumbnails through it.
         */
        public static Map getItemThumbnails(final RoomXmlParser.RoomData data) {
            return data.itemThumbnails;
        }
    }
}
