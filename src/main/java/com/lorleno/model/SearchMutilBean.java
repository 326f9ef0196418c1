/*
 * Holds the combined search reply as four sections, each pairing a total count with a list of
 * hits. Nothing here ties a count to the size of its list. Use the parsed count for totals and the
 * list for what is shown. Each section has its own nested row type, and none of them has a setter.
 */
package com.lorleno.model;

import java.util.List;

/**
 * The combined search (globalSearch, verticalSearch): users, rooms, posts and chat records, each
 * with its total count. The counts are decimal strings, "0" when a section is empty.
 */
public class SearchMutilBean {

    private String code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The counts pair by name with the lists: people_num with peoples, chatroom_num with
         * chatrooms, blog_num with blogs, and chat_num with rcords. For example, "0" goes with a
         * section that has no hits.
         */
        private String people_num;
        private String chatroom_num;
        private String blog_num;
        private String chat_num;
        private List<PeoplesBean> peoples;
        private List<ChatroomsBean> chatrooms;
        private List<BlogsBean> blogs;
        /**
         * rcords is used as it stands. The field name is the key it is filled from, so renaming it
         * alone would leave the list null.
         */
        private List<RcordsBean> rcords;

        public String getPeople_num() {
            return people_num;
        }

        public String getChatroom_num() {
            return chatroom_num;
        }

        public String getBlog_num() {
            return blog_num;
        }

        public String getChat_num() {
            return chat_num;
        }

        public List<PeoplesBean> getPeoples() {
            return peoples;
        }

        public List<ChatroomsBean> getChatrooms() {
            return chatrooms;
        }

        public List<BlogsBean> getBlogs() {
            return blogs;
        }

        public List<RcordsBean> getRcords() {
            return rcords;
        }

        /**
         * A user hit: uid, avatar url, nickname and summary. Unlike the home rows, it carries no
         * sex or games.
         */
        public static class PeoplesBean {
            private String uid;
            private String url;
            private String nickname;
            private String summary;

            public String getUid() {
                return uid;
            }

            public String getUrl() {
                return url;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSummary() {
                return summary;
            }
        }

        /**
         * url holds the member avatars.
         */
        public static class ChatroomsBean {
            private String roomid;
            private String name;
            /**
             * num and max are strings such as "2" of "5". Parse both before comparing them.
             */
            private String num;
            private String max;
            private String descriptionname;
            private String time;
            private String gameurl;
            /**
             * A list of avatar urls rather than a single url. Nothing here ties its size to num.
             */
            private List<String> url;

            public String getRoomid() {
                return roomid;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getMax() {
                return max;
            }

            public String getDescriptionname() {
                return descriptionname;
            }

            public String getTime() {
                return time;
            }

            public String getGameurl() {
                return gameurl;
            }

            public List<String> getUrl() {
                return url;
            }
        }

        /**
         * A post, in the keys of the feed rows.
         */
        public static class BlogsBean {
            private String bid;
            private String u_url;
            private String u_nickname;
            private String time_str;
            private String content;
            private String video_url;
            private String video_screens;
            /**
             * A string count beside images. It is not checked against images.size().
             */
            private String pic_num;
            private List<ImagesBean> images;

            public String getBid() {
                return bid;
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

            public String getPic_num() {
                return pic_num;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            /**
             * Carries only o_image, not the z_image that ItemDynamicBean's images also hold.
             */
            public static class ImagesBean {
                private String o_image;

                public String getO_image() {
                    return o_image;
                }
            }
        }

        /**
         * A chat record with another user, to_* naming that user.
         */
        public static class RcordsBean {
            /**
             * The to_* fields name the other user in the record, and chat_detail holds the
             * record's text.
             */
            private String to_uid;
            private String to_url;
            private String to_nickname;
            private String time_str;
            private String chat_detail;

            public String getTo_uid() {
                return to_uid;
            }

            public String getTo_url() {
                return to_url;
            }

            public String getTo_nickname() {
                return to_nickname;
            }

            public String getTime_str() {
                return time_str;
            }

            public String getChat_detail() {
                return chat_detail;
            }
        }
    }
}
