/*
 * Holds one profile response: a code, a message and a ResultEntity that describes a user, with
 * typed lists of game, image and room entries. Each class only stores and returns what its setters
 * receive, with no validation or copying, and a new instance starts with every field at its Java
 * default. The enclosing entity keeps everything as strings or lists. ImagesEntity and
 * RoomsEntity, however, keep some values as int, so an unset one reads as 0 rather than null.
 * Lists are held by reference, so whoever passes one in shares it with every later caller of the
 * matching getter.
 */
package com.lorleno.model;

import java.util.List;

public class ProfileCardBean {
	/**
	 * A String left null until setCode runs, so checking it means comparing text.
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
	 * Static nested, so instances need no enclosing ProfileCardBean.
	 */
	public static class ResultEntity {
		private String uid;
		private String nickname;
		private String url;
		private String summary;
		private String sex;
		private String bei_url;
		private String star;
		private String birthday;
		private String city;
		private String has_blog;
		/**
		 * friends, follow and fans are strings, so any arithmetic or ordering by size needs
		 * parsing first. In plain string order "10" comes before "9".
		 */
		private String friends;
		private String follow;
		private String fans;
		/**
		 * Named in camel case while its neighbours use underscores. Its accessors are getIsFollow
		 * and setIsFollow, so the bean property name is isFollow.
		 */
		private String isFollow;
		private String remark;
		private String big_url;
		/**
		 * Typed element lists, unlike the wildcard lists in NewsDetailBean. Each stays null if
		 * never set, so iterate only after a null check.
		 */
		private List<GamesEntity> games;
		private List<ImagesEntity> images;
		private List<RoomsEntity> rooms;
		private String favor;
		private String today_fav;
		private String today_member;

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setBei_url(String bei_url) {
			this.bei_url = bei_url;
		}

		public void setStar(String star) {
			this.star = star;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setHas_blog(String has_blog) {
			this.has_blog = has_blog;
		}

		public void setFriends(String friends) {
			this.friends = friends;
		}

		public void setFollow(String follow) {
			this.follow = follow;
		}

		public void setFans(String fans) {
			this.fans = fans;
		}

		public void setIsFollow(String isFollow) {
			this.isFollow = isFollow;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setBig_url(String big_url) {
			this.big_url = big_url;
		}

		/**
		 * Keeps the passed list itself, so later edits by the caller are visible here. The same
		 * holds for setImages and setRooms.
		 */
		public void setGames(List<GamesEntity> games) {
			this.games = games;
		}

		public void setImages(List<ImagesEntity> images) {
			this.images = images;
		}

		public void setRooms(List<RoomsEntity> rooms) {
			this.rooms = rooms;
		}

		public void setFavor(String favor) {
			this.favor = favor;
		}

		public void setToday_fav(String today_fav) {
			this.today_fav = today_fav;
		}

		public void setToday_member(String today_member) {
			this.today_member = today_member;
		}

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getUrl() {
			return url;
		}

		public String getSummary() {
			return summary;
		}

		public String getSex() {
			return sex;
		}

		public String getBei_url() {
			return bei_url;
		}

		public String getStar() {
			return star;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getCity() {
			return city;
		}

		public String getHas_blog() {
			return has_blog;
		}

		public String getFriends() {
			return friends;
		}

		public String getFollow() {
			return follow;
		}

		public String getFans() {
			return fans;
		}

		public String getIsFollow() {
			return isFollow;
		}

		public String getRemark() {
			return remark;
		}

		public String getBig_url() {
			return big_url;
		}

		public List<GamesEntity> getGames() {
			return games;
		}

		public List<ImagesEntity> getImages() {
			return images;
		}

		public List<RoomsEntity> getRooms() {
			return rooms;
		}

		public String getFavor() {
			return favor;
		}

		public String getToday_fav() {
			return today_fav;
		}

		public String getToday_member() {
			return today_member;
		}

		/**
		 * Holds only strings, each null until its setter runs.
		 */
		public static class GamesEntity {
			private String game;
			private String dan;
			private String qu;
			private String url;
			private String ugid;
			
			public void setGame(String game) {
				this.game = game;
			}

			public void setDan(String dan) {
				this.dan = dan;
			}

			public void setQu(String qu) {
				this.qu = qu;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setUgid(String ugid) {
				this.ugid = ugid;
			}

			public String getGame() {
				return game;
			}

			public String getDan() {
				return dan;
			}

			public String getQu() {
				return qu;
			}

			public String getUrl() {
				return url;
			}

			public String getUgid() {
				return ugid;
			}

		}

		public static class ImagesEntity {
			/**
			 * The int fields default to 0, so an image whose numeric setters were never called
			 * reports 0 for its ids, size, type and status. That looks the same as a real zero.
			 */
			private int bpid;
			private int bid;
			private String url;
			private String url_small;
			private int type;
			/**
			 * Dividing these in int arithmetic truncates: a width of 300 over a height of 200
			 * gives 1, not 1.5. An unset height of 0 makes that division throw
			 * ArithmeticException.
			 */
			private int height;
			private int width;
			/**
			 * Stored as int, so ctime can hold values up to 2,147,483,647 only.
			 */
			private int ctime;
			private int status;

			public void setBpid(int bpid) {
				this.bpid = bpid;
			}

			public void setBid(int bid) {
				this.bid = bid;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setUrl_small(String url_small) {
				this.url_small = url_small;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setHeight(int height) {
				this.height = height;
			}

			public void setWidth(int width) {
				this.width = width;
			}

			public void setCtime(int ctime) {
				this.ctime = ctime;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public int getBpid() {
				return bpid;
			}

			public int getBid() {
				return bid;
			}

			public String getUrl() {
				return url;
			}

			public String getUrl_small() {
				return url_small;
			}

			public int getType() {
				return type;
			}

			public int getHeight() {
				return height;
			}

			public int getWidth() {
				return width;
			}

			public int getCtime() {
				return ctime;
			}

			public int getStatus() {
				return status;
			}

		}

		/**
		 * Shaped like RoomBean's RstEntity without the group fields. Here num and max are ints
		 * while there they are strings, so code moving data between the two must convert them.
		 */
		public static class RoomsEntity {
			private String name;
			private String roomid;
			private String descriptionname;
			/**
			 * Both default to 0 when unset, so a room whose setters were never called reads as 0
			 * of 0.
			 */
			private int num;
			private int max;
			private String gameurl;
			private String time;
			private String type;
			/**
			 * A list of strings rather than a single value, and null until setUrl runs.
			 */
			private List<String> url;
			
			public void setName(String name) {
				this.name = name;
			}

			public void setRoomid(String roomid) {
				this.roomid = roomid;
			}

			public void setDescriptionname(String descriptionname) {
				this.descriptionname = descriptionname;
			}

			public void setNum(int num) {
				this.num = num;
			}

			public void setMax(int max) {
				this.max = max;
			}

			public void setGameurl(String gameurl) {
				this.gameurl = gameurl;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setUrl(List<String> url) {
				this.url = url;
			}

			public String getName() {
				return name;
			}

			public String getRoomid() {
				return roomid;
			}

			public String getDescriptionname() {
				return descriptionname;
			}

			public int getNum() {
				return num;
			}

			public int getMax() {
				return max;
			}

			public String getGameurl() {
				return gameurl;
			}

			public String getTime() {
				return time;
			}

			public String getType() {
				return type;
			}

			public List<String> getUrl() {
				return url;
			}

		}

	}

}
