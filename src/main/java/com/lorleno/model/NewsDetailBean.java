/*
 * Holds one article-detail response: a code, a message and a ResultEntity. That entity carries the
 * article's text fields, a nested TopicEntity and four untyped lists. Every type here only stores
 * and returns values: setters assign fields and getters hand them back unchanged, with no checks,
 * defaults or copying. No constructor is declared, so a new instance has every field null until
 * its setter runs. Values that look numeric, such as counts and times, are kept as strings, and
 * whoever reads them must parse them.
 */
package com.lorleno.model;

import java.util.List;

public class NewsDetailBean {

	/**
	 * Kept as a String, so comparing it with a status value is a text comparison, not a numeric
	 * one. It stays null when setCode was never called.
	 */
	private String code;
	private String message;
	private ResultEntity result;
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResult(ResultEntity result) {
		this.result = result;
	}
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public ResultEntity getResult() {
		return result;
	}

	
	/**
	 * Static nested, so it can be created without an enclosing NewsDetailBean instance. The outer
	 * bean reaches it only through getResult.
	 */
	public static class ResultEntity {
		private String aid;
		private String gid;
		private String gname;
		private String title;
		private String summary;
		private String content;
		private String keywords;
		private String url;
		private String video_url;
		private String pic_num;
		private String source;
		private String author;
		private String ctime;
		private String time_str;
		/**
		 * read_num, comment_num, collect_num and favor_num are strings. Integer.parseInt on one
		 * throws NumberFormatException when the text is not a plain integer, and it fails on null
		 * as well, so check them before any arithmetic.
		 */
		private String read_num;
		private String comment_num;
		private String collect_num;
		private String favor_num;
		private String channel;
		private String share_url;
		private String share_icon;
		/**
		 * Null until setTopic is called, so callers reading topic fields need a null check first.
		 */
		private TopicEntity topic;
		private String name;
		private String head_url;
		private String is_praise;
		/**
		 * The wildcard element type means nothing about the elements is known at compile time.
		 * Readers of tags, related_news, favors and praise_types must check or cast each element
		 * themselves.
		 */
		private List<?> tags;
		private List<?> related_news;
		private List<?> favors;
		private List<?> praise_types;
		public void setAid(String aid) {
			this.aid = aid;
		}
		public void setGid(String gid) {
			this.gid = gid;
		}
		public void setGname(String gname) {
			this.gname = gname;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setSummary(String summary) {
			this.summary = summary;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setVideo_url(String video_url) {
			this.video_url = video_url;
		}
		public void setPic_num(String pic_num) {
			this.pic_num = pic_num;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public void setAuthor(String author) {
			this.author = author;
		}
		public void setCtime(String ctime) {
			this.ctime = ctime;
		}
		public void setTime_str(String time_str) {
			this.time_str = time_str;
		}
		public void setRead_num(String read_num) {
			this.read_num = read_num;
		}
		public void setComment_num(String comment_num) {
			this.comment_num = comment_num;
		}
		public void setCollect_num(String collect_num) {
			this.collect_num = collect_num;
		}
		public void setFavor_num(String favor_num) {
			this.favor_num = favor_num;
		}
		public void setChannel(String channel) {
			this.channel = channel;
		}
		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}
		public void setShare_icon(String share_icon) {
			this.share_icon = share_icon;
		}
		public void setTopic(TopicEntity topic) {
			this.topic = topic;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setHead_url(String head_url) {
			this.head_url = head_url;
		}
		public void setIs_praise(String is_praise) {
			this.is_praise = is_praise;
		}
		/**
		 * Stores the caller's list reference itself, so later changes to that list show through
		 * getTags. The same holds for the other three list setters.
		 */
		public void setTags(List<?> tags) {
			this.tags = tags;
		}
		public void setRelated_news(List<?> related_news) {
			this.related_news = related_news;
		}
		public void setFavors(List<?> favors) {
			this.favors = favors;
		}
		public void setPraise_types(List<?> praise_types) {
			this.praise_types = praise_types;
		}
		public String getAid() {
			return aid;
		}
		public String getGid() {
			return gid;
		}
		public String getGname() {
			return gname;
		}
		public String getTitle() {
			return title;
		}
		public String getSummary() {
			return summary;
		}
		public String getContent() {
			return content;
		}
		public String getKeywords() {
			return keywords;
		}
		public String getUrl() {
			return url;
		}
		public String getVideo_url() {
			return video_url;
		}
		public String getPic_num() {
			return pic_num;
		}
		public String getSource() {
			return source;
		}
		public String getAuthor() {
			return author;
		}
		public String getCtime() {
			return ctime;
		}
		public String getTime_str() {
			return time_str;
		}
		public String getRead_num() {
			return read_num;
		}
		public String getComment_num() {
			return comment_num;
		}
		public String getCollect_num() {
			return collect_num;
		}
		public String getFavor_num() {
			return favor_num;
		}
		public String getChannel() {
			return channel;
		}
		public String getShare_url() {
			return share_url;
		}
		public String getShare_icon() {
			return share_icon;
		}
		public TopicEntity getTopic() {
			return topic;
		}
		public String getName() {
			return name;
		}
		public String getHead_url() {
			return head_url;
		}
		public String getIs_praise() {
			return is_praise;
		}
		/**
		 * Returns the stored list itself rather than a copy, so adding or removing elements
		 * through it changes this bean.
		 */
		public List<?> getTags() {
			return tags;
		}
		public List<?> getRelated_news() {
			return related_news;
		}
		public List<?> getFavors() {
			return favors;
		}
		public List<?> getPraise_types() {
			return praise_types;
		}
		
		
		/**
		 * Nested inside ResultEntity, so code outside refers to it as
		 * NewsDetailBean.ResultEntity.TopicEntity. Its name and url fields are separate from the
		 * enclosing result's fields of the same names.
		 */
		public static class TopicEntity {
			private String name;
			private String url;
			private String ggid;
			private String is_concern;
			/**
			 * blog_num and user_num are strings like the counts in ResultEntity, so the same
			 * parsing rules apply before comparing or summing them.
			 */
			private String blog_num;
			private String user_num;
			private String has_art;
			
			public void setName(String name) {
				this.name = name;
			}
			public void setUrl(String url) {
				this.url = url;
			}
			public void setGgid(String ggid) {
				this.ggid = ggid;
			}
			public void setIs_concern(String is_concern) {
				this.is_concern = is_concern;
			}
			public void setBlog_num(String blog_num) {
				this.blog_num = blog_num;
			}
			public void setUser_num(String user_num) {
				this.user_num = user_num;
			}
			public void setHas_art(String has_art) {
				this.has_art = has_art;
			}
			public String getName() {
				return name;
			}
			public String getUrl() {
				return url;
			}
			public String getGgid() {
				return ggid;
			}
			public String getIs_concern() {
				return is_concern;
			}
			public String getBlog_num() {
				return blog_num;
			}
			public String getUser_num() {
				return user_num;
			}
			public String getHas_art() {
				return has_art;
			}
			
			
		}
	
	}
	
}
