/*
 * Checks how LiveInfoBean reads a live-room JSON object. It covers which keys fill which fields
 * and that a Base64 nickname overrides the plain one. It also covers that a missing required key
 * stops reading while fields read before it stay set, and that equality and hash follow the user
 * id alone.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveInfoBeanTest {

	/**
	 * Builds a room with every key set; only Userid varies between calls.
	 */
	private static JSONObject room(int userId) throws Exception {
		return new JSONObject()
				.put("Headimg", "head.png").put("Lrtitle", "夜场").put("Nickname", "阿果")
				.put("Lrfronecover", "cover.png").put("Userid", userId).put("Lrlocation", "杭州")
				.put("Lrid", 9).put("Lrcurrent", "120").put("Lrtotal", "3400").put("Lrstarttime", "20:00")
				.put("Roomid", 77).put("RoomName", "水果房").put("LiveingEarnings", 500)
				.put("RsPort", 8000).put("RsIP", "rs.example").put("nPos", 2).put("VideoType", 1)
				.put("Domain", "video.example").put("IsEndLiveing", true).put("Baselevel", 3)
				.put("Lovenum", "88").put("NType", 4).put("mainavinfo", "av");
	}

	@Test
	public void fullRoomFillsEveryField() throws Exception {
		LiveInfoBean bean = new LiveInfoBean(room(5));
		assertEquals(5, bean.userID);
		assertEquals("阿果", bean.nick);
		assertEquals("夜场", bean.liveName);
		// Lrtitle must fill both liveName and liveTitle.
		assertEquals("夜场", bean.liveTitle);
		assertEquals("cover.png", bean.Lrfronecover);
		assertEquals(77, bean.roomID);
		assertEquals(8000, bean.RsPort);
		assertEquals(2, bean.Npos);
		assertTrue(bean.isEndliving);
		assertEquals(4, bean.ntType);
		// No key in the room fills SvIP, so it stays null.
		assertNull(bean.SvIP);
		assertEquals("av", bean.mainavinfo);
	}

	@Test
	public void base64NicknameReplacesNickname() throws Exception {
		JSONObject json = room(5).put("NicknameBase64",
				Base64.encodeToString("果果".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
		assertEquals("果果", new LiveInfoBean(json).nick);
	}

	@Test
	public void missingRequiredKeyKeepsFieldsReadBeforeIt() throws Exception {
		JSONObject json = room(5);
		// With Roomid removed, the constructor must not throw; releaseTime, read before Roomid, is
		// kept, while roomID, roomName and ntType keep their defaults of 0 and null.
		json.remove("Roomid");
		LiveInfoBean bean = new LiveInfoBean(json);
		assertEquals("20:00", bean.releaseTime);
		assertEquals(0, bean.roomID);
		assertNull(bean.roomName);
		assertEquals(0, bean.ntType);
	}

	@Test
	public void equalityAndHashFollowUserId() throws Exception {
		LiveInfoBean a = new LiveInfoBean(room(5));
		// The same user id with a different room name must still be equal and hash alike.
		LiveInfoBean b = new LiveInfoBean(room(5).put("RoomName", "别的房"));
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, new LiveInfoBean(room(6)));
	}
}
