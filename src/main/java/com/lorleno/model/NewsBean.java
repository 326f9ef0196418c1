/*
 * Models a paged list response: a code and message wrap a ResultEntity whose rows are RstEntity
 * items. Each row carries text fields, one UserinfoEntity and a list of ImagesEntity entries. All
 * classes are plain holders that store and return references without copying or checks. Readers go
 * from getResult() to getRst() to a row, then into getUserinfo() or getImages(), checking for null
 * at each level since unset objects and lists stay null.
 */
package com.lorleno.model;

import java.util.List;

public class NewsBean {

    /**
     * Code is kept as a string, so callers compare it as text.
     */
    private String code;
    private ResultEntity result;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public static class ResultEntity {

        /**
         * Page and pageCount are strings and must be parsed before arithmetic, for example "3" and
         * "10" give 3 and 10.
         */
        private String page;
        private String pageCount;
        /**
         * Null until set. The list passed in is stored by reference, so later changes to it show
         * up here.
         */
        private List<RstEntity> rst;

        public void setPage(String page) {
            this.page = page;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public void setRst(List<RstEntity> rst) {
            this.rst = rst;
        }

        public String getPage() {
            return page;
        }

        public String getPageCount() {
            return pageCount;
        }

        public List<RstEntity> getRst() {
            return rst;
        }

        /**
         * One row. Apart from the nested userinfo object and images list, every field is a String.
         */
        public static class RstEntity {

            private String aid;
            private String title;
            private String summary;
            private String time_str;
            private String type;
            private String i_show_tpl;
            /**
             * PicNum is a separate string. Nothing in this class ties it to images.size(), so the
             * two can differ.
             */
            private String picNum;
            private String share_url;
            private String share_icon;
            private String g_name;
            /**
             * Stays null when never set, so calling getUserinfo().getNickname() without a check
             * can throw NullPointerException.
             */
            private UserinfoEntity userinfo;
            /**
             * The list may be null or empty. Code that shows the first image must check both
             * before calling get(0).
             */
            private List<ImagesEntity> images;

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTime_str(String time_str) {
                this.time_str = time_str;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setI_show_tpl(String i_show_tpl) {
                this.i_show_tpl = i_show_tpl;
            }

            public void setPicNum(String picNum) {
                this.picNum = picNum;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setShare_icon(String share_icon) {
                this.share_icon = share_icon;
            }

            public void setG_name(String g_name) {
                this.g_name = g_name;
            }

            public void setUserinfo(UserinfoEntity userinfo) {
                this.userinfo = userinfo;
            }

            public void setImages(List<ImagesEntity> images) {
                this.images = images;
            }

            public String getAid() {
                return aid;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getTime_str() {
                return time_str;
            }

            public String getType() {
                return type;
            }

            public String getI_show_tpl() {
                return i_show_tpl;
            }

            public String getPicNum() {
                return picNum;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getShare_icon() {
                return share_icon;
            }

            public String getG_name() {
                return g_name;
            }

            public UserinfoEntity getUserinfo() {
                return userinfo;
            }

            public List<ImagesEntity> getImages() {
                return images;
            }

            /**
             * The author block of a row. Here uid is an int and reads 0 when unset, while its
             * siblings in this response keep ids as strings.
             */
            public static class UserinfoEntity {

                private int uid;
                private String nickname;
                private String url;

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getUid() {
                    return uid;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * One image entry with two image strings and their size. Width and height are strings,
             * so sizing math needs parsing, for example "640" and "480" give 640 and 480 for a 4:3
             * ratio. A blank value makes Integer.parseInt throw.
             */
            public static class ImagesEntity {

                private String o_image;
                private String z_image;
                private String width;
                private String height;

                public void setO_image(String o_image) {
                    this.o_image = o_image;
                }

                public void setZ_image(String z_image) {
                    this.z_image = z_image;
                }

                public void setWidth(String width) {
                    this.width = width;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public String getO_image() {
                    return o_image;
                }

                public String getZ_image() {
                    return z_image;
                }

                public String getWidth() {
                    return width;
                }

                public String getHeight() {
                    return height;
                }
            }
        }
    }
}
