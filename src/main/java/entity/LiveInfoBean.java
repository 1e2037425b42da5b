/*
 * Holds one live room entry parsed from a JSON object: the constructor copies keys such as Lrid,
 * Roomid and the stream server addresses into public fields, decoding a Base64 nickname when
 * present. Required keys are read with throwing getters and optional ones behind has checks, all
 * inside one JSONException catch, so parsing stops at the first missing required key and later
 * fields keep their defaults. Identity for equals and hashCode is the user id alone.
 */
package entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import util.DESCoder;

public class LiveInfoBean implements Serializable {

	private static final long serialVersionUID = -1305235300463439912L;

	public String imgHeadUrl;
	public String liveName;
	public String nick;// 昵称
	public String imgCoverUrl;// 封面
	public int userID;// 用户id
	public String liveTitle;
	public String location;
	public int lrID;
	public String onlineCount;// 在线人数
	public String totalCount;// 点赞，观看历史总数
	public String releaseTime;// 直播时间
	public int roomID;
	public String roomName;
	public int   LiveingEarnings;
	public String Lrfronecover;

	public   int RsPort;
	public   String RsIP;
	/**
	 * Stays 0 unless the JSON carries NType.
	 */
	public int ntType = 0;
	public int isNew;
	public String WtRsIP;
	public int WtRsPort;
	public String YdIp;
	public String BgpIp;

	public int Npos;
	public int VideoType;
	public String Domain;
	public String SvIP;
	public int Videoport;

	public boolean isEndliving;
//	等级参数
	public int baseLevel;//主播等级
	public String todayIntimacy;
	/**
	 * Read last, so it stays null whenever any earlier required key is missing.
	 */
	public String mainavinfo = null;
	//判断是否在游戏中
	public int isPlayingGame;
	//判断主播是否有资格主持游戏
	public int isGameHost;

	public LiveInfoBean() {
		super();
	}

	public LiveInfoBean(JSONObject jsonobject) {
		try {
			this.imgHeadUrl = jsonobject.getString("Headimg");
			this.liveName = jsonobject.getString("Lrtitle");
			this.nick = jsonobject.getString("Nickname");
			// NicknameBase64 overrides Nickname. The raw value is stored before decoding, so if
			// decryptBASE64 throws, nick keeps the encoded text. The decoded bytes become a String
			// in the platform default charset.
			if (jsonobject.has("NicknameBase64")) {
				this.nick = jsonobject.getString("NicknameBase64");
				try {
					this.nick = new String(DESCoder.decryptBASE64(nick));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.imgCoverUrl = jsonobject.getString("Lrfronecover");
			this.userID = jsonobject.getInt("Userid");
			// liveTitle repeats the Lrtitle value already put in liveName, and Lrfronecover below
			// repeats the value put in imgCoverUrl.
			this.liveTitle = jsonobject.getString("Lrtitle");
			this.location = jsonobject.getString("Lrlocation");
			this.lrID = jsonobject.getInt("Lrid");
			this.onlineCount = jsonobject.getString("Lrcurrent");
			this.totalCount = jsonobject.getString("Lrtotal");
			this.releaseTime = jsonobject.getString("Lrstarttime");
			this.roomID = jsonobject.getInt("Roomid");
			this.roomName = jsonobject.getString("RoomName");
			this.LiveingEarnings = jsonobject.getInt("LiveingEarnings");
			this.Lrfronecover = jsonobject.getString("Lrfronecover");
			this.RsPort = jsonobject.getInt("RsPort");
			this.RsIP = jsonobject.getString("RsIP");

			if (jsonobject.has("IsNew")) {
				this.isNew = jsonobject.getInt("IsNew");
			}
			if (jsonobject.has("WtRsIP")) {
				this.WtRsIP = jsonobject.getString("WtRsIP");
			}
			if (jsonobject.has("WtRsPort")) {
				this.WtRsPort = jsonobject.getInt("WtRsPort");
			}
			if (jsonobject.has("YdIp")) {
				this.YdIp = jsonobject.getString("YdIp");
			}
			if (jsonobject.has("BgpIp")) {
				this.BgpIp = jsonobject.getString("BgpIp");
			}
			this.Npos = jsonobject.getInt("nPos");

			this.VideoType = jsonobject.getInt("VideoType");
			this.Domain = jsonobject.getString("Domain");
			if (jsonobject.has("SvIP")) {
				this.SvIP = jsonobject.getString("SvIP");
			}
			if (jsonobject.has("Videoport")) {
				this.Videoport = jsonobject.getInt("Videoport");
			}

			// getBoolean also accepts the strings "true" and "false" in any case; any other value
			// throws and ends parsing here.
			isEndliving = jsonobject.getBoolean("IsEndLiveing");
			this.baseLevel = jsonobject.getInt("Baselevel");
			this.todayIntimacy = jsonobject.getString("Lovenum");
			if (jsonobject.has("NType")) {
				this.ntType = jsonobject.getInt("NType");
			}

			if (jsonobject.has("isPlayingGame")){
				this.isPlayingGame = jsonobject.getInt("isPlayingGame");
			}
			if (jsonobject.has("isGameHost")){
				this.isGameHost = jsonobject.getInt("isGameHost");
			}

			this.mainavinfo = jsonobject.getString("mainavinfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "LiveInfoBean " +"=>"+
				"Npos:"+Npos+", "+
				"VideoType:"+VideoType+", "+
				"YdIp:"+YdIp+", "+
				"BgpIp:"+BgpIp+", "+
				"Domain:"+Domain+", "+
				"SvIP:"+SvIP+", "+
				"Videoport:"+Videoport+", "+
				"location:"+location+", "+
				"liveTitle:"+liveTitle+", "+
				"imgHeadUrl:"+imgHeadUrl+", "+
				"userID:"+userID+", "+
				"nick:" + nick + ", "+
				"onlineCount:"+onlineCount +", " +
				"mainavinfo:"+mainavinfo+"===";
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		// Two beans are equal when their userID values match, whatever room or stream data they
		// hold, so a set keeps one entry per user.
		if(o instanceof LiveInfoBean){
			LiveInfoBean lb = (LiveInfoBean)o;
			if(this.userID == lb.userID){
				equal = true;
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		// Agrees with equals because it depends only on userID; for userID 5 it returns 634.
		return 629 + userID;
	}
}
