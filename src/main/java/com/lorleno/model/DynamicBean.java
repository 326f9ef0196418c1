/*
 * Gson shape of a post feed response: code and message wrap one ResultBean with the owner header
 * fields, the page count and rst, the posts on the page. Each RstBean carries its author, text,
 * media, an optional room card in RoominfoBean and its counters, all as strings. Only islike,
 * favor_num and reply_num have setters, so they are the only fields the client changes in place.
 */
package com.lorleno.model;

import java.util.List;

/**
 * One page of a post feed (getDynamicList, allDynamic, getOtherDynamic). proflie_url (sic), url
 * and nickname describe the feed's owner: cover, avatar and name. pageCount is a decimal string.
 */
public class DynamicBean {

    private String code;
    private String message;
    private ResultBean result;

    /**
     * Null when the response has no result key, since Gson fills only the keys present.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String proflie_url;
        private String url;
        private String nickname;
        private String pageCount;
        /**
         * Null rather than empty when the key is absent.
         */
        private List<RstBean> rst;

        public String getProflie_url() {
            return proflie_url;
        }

        public String getUrl() {
            return url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPageCount() {
            return pageCount;
        }

        public List<RstBean> getRst() {
            return rst;
        }

        /**
         * One post. The lists read video_url, video_screens, isChatRoom and pic_num without a
         * null check, so a post without them carries "" ("0" for isChatRoom). islike, favor_num
         * and reply_num are parsed as integers.
         */
        public static class RstBean {
            private String bid;
            private String uid;
            private String u_url;
            private String u_nickname;
            private String time_str;
            private String content;
            private String video_url;
            private String video_screens;
            private String width;
            private String height;
            /**
             * "1" when the post is a room card described by roominfo.
             */
            private String isChatRoom;
            /**
             * "0" open, "1" full, "2" disbanded.
             */
            private String chatgroup_type;
            /**
             * Null when the key is absent; it is read together with isChatRoom "1".
             */
            private RoominfoBean roominfo;
            private String pic_num;
            /**
             * Holds one thumbnail/full-size pair per picture.
             */
            private List<ImagesBean> images;
            private String islike;
            private String favor_num;
            private String reply_num;

            public String getBid() {
                return bid;
            }

            public String getUid() {
                return uid;
            }

            public String getU_url() {
                return u_url;
            }

            public String getU_nickname() {
                return u_nickname;
            }

            public String getTime_str() {
                return time_str;
            }

            public String getContent() {
                return content;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_screens() {
                return video_screens;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            /**
             * Compared as a string, so "1" marks a room card and "0" a plain post.
             */
            public String getIsChatRoom() {
                return isChatRoom;
            }

            public String getChatgroup_type() {
                return chatgroup_type;
            }

            public RoominfoBean getRoominfo() {
                return roominfo;
            }

            public String getPic_num() {
                return pic_num;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            /**
             * Takes a string, so an updated value goes back as text: a like count "3" parsed to 3,
             * raised to 4, is stored as "4".
             */
            public void setIslike(String islike) {
                this.islike = islike;
            }

            public String getIslike() {
                return islike;
            }

            public void setFavor_num(String favor_num) {
                this.favor_num = favor_num;
            }

            public String getFavor_num() {
                return favor_num;
            }

            public void setReply_num(String reply_num) {
                this.reply_num = reply_num;
            }

            public String getReply_num() {
                return reply_num;
            }

            /**
             * The room card's fields, all strings as received, including num and qu.
             */
            public static class RoominfoBean {
                private String chatRoomId;
                private String game_url;
                private String name;
                private String qu;
                private String num;

                public String getChatRoomId() {
                    return chatRoomId;
                }

                public String getGame_url() {
                    return game_url;
                }

                public String getName() {
                    return name;
                }

                public String getQu() {
                    return qu;
                }

                public String getNum() {
                    return num;
                }
            }

            /**
             * z_image is the thumbnail shown in the list, o_image the full picture.
             */
            public static class ImagesBean {
                /**
                 * Each picture keeps both URLs, so opening a picture does not need another
                 * request.
                 */
                private String z_image;
                private String o_image;

                public String getZ_image() {
                    return z_image;
                }

                public String getO_image() {
                    return o_image;
                }
            }
        }
    }
}
