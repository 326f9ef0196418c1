/*
 * Holds one room's detail response: a code, a message and a ResultEntity with the room's
 * descriptive fields, its links and a list of UsersEntity members. Setters assign and getters
 * return fields with no checks or copying, and every field starts null. Only UsersEntity
 * implements Serializable. A member entry can therefore go through Java serialization on its own,
 * while the outer bean and ResultEntity cannot.
 */
package com.lorleno.model;

import java.io.Serializable;
import java.util.List;

public class RoomDetailBean {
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
	 * Not Serializable, so writing it with ObjectOutputStream throws NotSerializableException,
	 * even though its users list holds Serializable elements.
	 */
	public static class ResultEntity {
		private String name;
		private String game;
		private String qu;
		private String time;
		/**
		 * time, ctime and time_length are all strings, so any duration or timestamp arithmetic
		 * needs parsing first.
		 */
		private String ctime;
		private String time_length;
		private String num;
		private String people_num;
		/**
		 * Flags such as isFangZhu and is_room_member are strings, not booleans. Checks must
		 * compare text and treat null as unset.
		 */
		private String isFangZhu;
	
		private String is_room_member;
		private String game_url;
		private String fangZhu_url;
		/**
		 * Uses camel case while most neighbours use underscores. The accessor names follow each
		 * field name exactly as written, so the property names differ in style too.
		 */
		private String chatRoomId;
		private String group_url;
		private String group_summary;

		/**
		 * Null until setUsers runs. The list is stored and returned as the same reference, so
		 * edits through either side are shared.
		 */
		private List<UsersEntity> users;

		public void setName(String name) {
			this.name = name;
		}

		public void setGame(String game) {
			this.game = game;
		}

		public void setQu(String qu) {
			this.qu = qu;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public void setTime_length(String time_length) {
			this.time_length = time_length;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public void setPeople_num(String people_num) {
			this.people_num = people_num;
		}

		public void setIsFangZhu(String isFangZhu) {
			this.isFangZhu = isFangZhu;
		}

		public void setIs_room_member(String is_room_member) {
			this.is_room_member = is_room_member;
		}

		public void setGame_url(String game_url) {
			this.game_url = game_url;
		}

		public void setFangZhu_url(String fangZhu_url) {
			this.fangZhu_url = fangZhu_url;
		}

		public void setChatRoomId(String chatRoomId) {
			this.chatRoomId = chatRoomId;
		}

		public void setGroup_url(String group_url) {
			this.group_url = group_url;
		}

		public void setGroup_summary(String group_summary) {
			this.group_summary = group_summary;
		}

		public void setUsers(List<UsersEntity> users) {
			this.users = users;
		}

		public String getName() {
			return name;
		}

		public String getGame() {
			return game;
		}

		public String getQu() {
			return qu;
		}

		public String getTime() {
			return time;
		}

		public String getCtime() {
			return ctime;
		}

		public String getTime_length() {
			return time_length;
		}

		public String getNum() {
			return num;
		}

		public String getPeople_num() {
			return people_num;
		}

		public String getIsFangZhu() {
			return isFangZhu;
		}

		public String getIs_room_member() {
			return is_room_member;
		}

		public String getGame_url() {
			return game_url;
		}

		public String getFangZhu_url() {
			return fangZhu_url;
		}

		public List<UsersEntity> getUsers() {
			return users;
		}

		public String getChatRoomId() {
			return chatRoomId;
		}

		public String getGroup_url() {
			return group_url;
		}

		public String getGroup_summary() {
			return group_summary;
		}

		/**
		 * All four fields are strings, which are themselves Serializable, so default Java
		 * serialization covers the whole object.
		 */
		public static class UsersEntity implements Serializable{
			private String uid;
			private String name;
			private String url;
			private String nickname;

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getUid() {
				return uid;
			}

			public String getName() {
				return name;
			}

			public String getUrl() {
				return url;
			}

			public String getNickname() {
				return nickname;
			}

		}

	}

}
