/*
 * Holds the decoded tag reply as a tree: getResult() leads to a Metadata map from guid to sub type
 * and to a list of Groups. Each Group has its own guid list and a list of Products, which in turn
 * list Skus carrying their own guids and image URL. Every node's constructor sets empty strings,
 * empty lists, false or an empty map, so the objects it creates can be walked without null checks.
 * The message digest sits beside the result rather than inside it.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reply of the generic tag request for one tag type: the tag groups with their products and skus,
 * the sub type of each guid, and the digest to send next time.
 */
@Gsonlizable
public final class TaggingTask extends GsonBaseResponse {
    /**
     * Built as an empty Result, so getResult() returns an object that already has metadata and a
     * group list.
     */
    private final Result result;
    private final String messageDigest;

    private TaggingTask() {
        result = new Result();
        messageDigest = "";
    }

    public final Result getResult() {
        return result;
    }

    public final String getMessageDigest() {
        return messageDigest;
    }

    @Gsonlizable
    public static final class Result {
        private final Metadata metadata;
        private final List<Group> groups;

        private Result() {
            metadata = new Metadata();
            groups = Collections.emptyList();
        }

        public final Metadata getMetadata() {
            return metadata;
        }

        public final List<Group> getGroups() {
            return groups;
        }

        /**
         * The sub type of each guid, by guid.
         */
        @Gsonlizable
        public static final class Metadata {
            /**
             * The default Collections.emptyMap() is immutable and returns null for any key.
             */
            private final Map<String, String> subTypes;

            private Metadata() {
                subTypes = Collections.emptyMap();
            }

            /**
             * Wraps the map lookup so that a guid with no entry gives Optional.absent() instead of
             * null; Optional.fromNullable also turns a stored null value into absent.
             */
            public final Optional<String> lookup(String guid) {
                return Optional.fromNullable(subTypes.get(guid));
            }
        }

        @Gsonlizable
        public static final class Group {
            private final String tagGroupId;
            /**
             * A guid list held at group level, separate from the guids that each product's skus
             * carry.
             */
            private final List<String> freeGuids;
            private final List<Product> products;

            private Group() {
                tagGroupId = "";
                freeGuids = Collections.emptyList();
                products = Collections.emptyList();
            }

            public final String getTagGroupId() {
                return tagGroupId;
            }

            public final List<String> getFreeGuids() {
                return freeGuids;
            }

            public final List<Product> getProducts() {
                return products;
            }

            @Gsonlizable
            public static final class Product {
                /**
                 * Product and Sku each have their own id and name strings; these are distinct from
                 * the guid lists.
                 */
                private final String id;
                private final String name;
                private final boolean freeTag;
                private final List<Sku> skus;

                private Product() {
                    id = "";
                    name = "";
                    freeTag = false;
                    skus = Collections.emptyList();
                }

                public final String getId() {
                    return id;
                }

                public final String getName() {
                    return name;
                }

                public final boolean isFreeTag() {
                    return freeTag;
                }

                public final List<Sku> getSkus() {
                    return skus;
                }

                @Gsonlizable
                public static final class Sku {
                    private final String id;
                    private final String name;
                    private final String imgUrl;
                    /**
                     * One sku entry can hold several guids; the list starts empty and immutable.
                     */
                    private final List<String> guids;

                    private Sku() {
                        id = "";
                        name = "";
                        imgUrl = "";
                        guids = Collections.emptyList();
                    }

                    public final String getId() {
                        return id;
                    }

                    public final String getName() {
                        return name;
                    }

                    public final String getImgUrl() {
                        return imgUrl;
                    }

                    public final List<String> getGuids() {
                        return guids;
                    }
                }
            }
        }
    }
}
