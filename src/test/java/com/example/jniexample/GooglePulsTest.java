/*
 * Robolectric tests of GooglePuls's calls. Each player is a fresh Main whose GoogleApiClient stub
 * signs in as a player of its own. Google's screens are checked as the intents started for a
 * result, and answered with receiveResult as the player would close them. The Games stub's rooms
 * outlive each test, and an auto-match fills any open room of the same variant. Players of
 * different levels are never matched, so each match test uses a level that no other test uses.
 */
package com.example.jniexample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

// GooglePuls's calls from the game, each player a Main of its own signed in to the Games stand-in.
@RunWith(RobolectricTestRunner.class)
public class GooglePulsTest {
	static GooglePuls player() {
		return GameTest.start().m_GooglePuls;
	}

	static GoogleApiClient client(GooglePuls g) {
		return g.mHelper.getApiClient();
	}

	// The screen that the player's activity started last, checked for its request code
	static Intent screen(GooglePuls g, int requestCode) {
		// getNextStartedActivityForResult takes the intent off the activity's queue, so each
		// screen is checked once, in the order it was started.
		ShadowActivity.IntentForResult started = shadowOf(g.m_MainActivity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	static void result(GooglePuls g, Intent screen, int resultCode, Intent data) {
		shadowOf(g.m_MainActivity).receiveResult(screen, resultCode, data);
	}

	static GooglePuls quickMatch(int dbIndex, int memory, int level, int mode) {
		GooglePuls g = player();
		g.setMyDBIdex(dbIndex);
		g.setMemory(memory);
		g.SetUserLevel(level);
		g.Quickmatch(mode);
		return g;
	}

	// Two players matched, each through its waiting room; the handshake picks the host.
	static GooglePuls[] matched(int level, int memoryA, int memoryB) {
		// The same level and mode 0 put b into a's open slot, which fills the room; the fixed
		// indexes 11 and 22 are the ones the handshake assertions name.
		GooglePuls a = quickMatch(11, memoryA, level, 0), b = quickMatch(22, memoryB, level, 0);
		result(a, screen(a, GooglePuls.RC_WAITING_ROOM), Activity.RESULT_OK, new Intent());
		result(b, screen(b, GooglePuls.RC_WAITING_ROOM), Activity.RESULT_OK, new Intent());
		return new GooglePuls[] {a, b};
	}

	static int statusIn(GooglePuls g, GooglePuls of) {
		// Reads g's own participant list, matching on the player id of the other player's client;
		// a player who is absent fails the test.
		for (Participant p : g.mParticipants) if (p.playerId.equals(client(of).playerId)) return p.getStatus();
		throw new AssertionError("not a participant");
	}

	@Test
	public void signsInAtStartOutAndInAgain() {
		GooglePuls g = player();
		assertTrue(g.isGooglePulsSignedIn());
		assertSame(g, client(g).invitationListener);
		g.GooglePlusLogOut();
		assertFalse(g.isGooglePulsSignedIn());
		g.GooglePlusLogin();
		assertTrue(g.isGooglePulsSignedIn());
	}

	@Test
	public void leaderboardsKeepTheBestScore() {
		GooglePuls g = player();
		// The argument is a leaderboard id and a score, split by '/'.
		g.setLeaderBoardsPoint("board1/1500");
		g.setLeaderBoardsPoint("board1/900");
		g.GooglePlusLogOut();
		g.setLeaderBoardsPoint("board1/3000");
		g.GooglePlusLogin();
		g.m_MainActivity.ShowProgressDialog();
		g.ShowLeaderboards();
		Intent board = screen(g, 100);
		// 1500 stays because 900 is lower, and 3000 was sent while signed out, so it never reached
		// the client's scores.
		assertEquals(1500, board.getLongExtra("board1", 0));
		result(g, board, Activity.RESULT_OK, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void achievementsUnlockAndCountSteps() {
		GooglePuls g = player();
		g.setAchievementUnLock("ach1");
		g.setAchievementCount("ach2");
		g.setAchievementCount("ach2");
		g.GooglePlusLogOut();
		g.setAchievementUnLock("ach3");
		g.setAchievementCount("ach2");
		g.GooglePlusLogin();
		g.ShowAchievement();
		Intent achievements = screen(g, 101);
		assertEquals("[ach1]", achievements.getStringArrayListExtra("unlocked").toString());
		// Each setAchievementCount adds one step while signed in, so two calls give 2; the third,
		// sent while signed out, is dropped, as is ach3.
		assertEquals(2, achievements.getIntExtra("ach2", 0));
	}

	@Test
	public void quickMatchMeetsPlayersOfTheSameVariant() {
		// Levels 0, 0 and 7 in mode 0: a and b share a two-player room, while other, on another
		// level, gets a room of its own; mode 1 below asks for three opponents.
		GooglePuls a = quickMatch(1, 1, 0, 0), b = quickMatch(2, 1, 0, 0), other = quickMatch(3, 1, 7, 0);
		assertNotNull(a.mRoomId);
		assertEquals(a.mRoomId, b.mRoomId);
		assertEquals(2, a.mParticipants.size());
		assertFalse(a.mRoomId.equals(other.mRoomId));
		assertEquals(3, Games.RealTimeMultiplayer.rooms.get(quickMatch(4, 1, 8, 1).mRoomId).opponents);
	}

	@Test
	public void inviteesJoinFromTheInboxOrAtSignIn() {
		GooglePuls a = player(), b = player(), c = player();
		c.GooglePlusLogOut();
		a.FriendInvite();
		Intent select = screen(a, GooglePuls.RC_SELECT_PLAYERS);
		ArrayList<String> invitees = new ArrayList<String>();
		invitees.add(client(b).playerId);
		invitees.add(client(c).playerId);
		// The select screen's result lists b and c; b is signed in and hears of the invitation at
		// once, while the stub keeps c's for its next sign-in.
		result(a, select, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYERS, invitees));
		assertTrue(b.NewInviteCheck());

		b.InviteBox();
		assertFalse(b.NewInviteCheck());
		Intent inbox = screen(b, GooglePuls.RC_INVITATION_INBOX);
		Invitation invitation = (Invitation) inbox.getParcelableArrayListExtra("invitations").get(0);
		result(b, inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
		assertEquals(a.mRoomId, b.mRoomId);

		// c's sign-in brings the waiting invitation in its hint, and GooglePuls joins that room
		// without any screen.
		c.GooglePlusLogin();
		assertEquals(a.mRoomId, c.mRoomId);
		assertEquals(Participant.STATUS_JOINED, statusIn(a, c));
	}

	@Test
	public void handshakePicksTheHostWithTheMostMemory() {
		// a (DB 11) has memory 300 against b's 100, so after the handshake both sides name 11 as
		// host.
		GooglePuls[] ab = matched(101, 300, 100);
		assertEquals(11, ab[0].getHostIndex());
		assertEquals(11, ab[1].getHostIndex());
		assertTrue(ab[0].getMatchingCheck() && ab[1].getMatchingCheck());
	}

	@Test
	public void dataReachesThePeerInOrder() {
		GooglePuls[] ab = matched(102, 100, 100);
		GooglePuls a = ab[0], b = ab[1];
		a.SendDataTCP(new byte[] {1});
		a.SendDataUDP(new byte[] {2});
		a.ToSend(22);
		a.ToSendData(new byte[] {3});
		a.ToSendData(new byte[] {4});
		assertArrayEquals(new byte[] {1}, b.ReceiveData());
		assertArrayEquals(new byte[] {2}, b.ReceiveData());
		assertArrayEquals(new byte[] {3}, b.ReceiveData());
		// One ToSend serves one ToSendData: {4} never arrives, and an empty queue gives null.
		assertNull(b.ReceiveData());
	}

	@Test
	public void leavingResetsTheMatchAndThePeerSeesIt() {
		GooglePuls[] ab = matched(103, 100, 100);
		GooglePuls a = ab[0], b = ab[1];
		// b's message is sent before a leaves, so the null below shows that leaving also empties
		// a's queue.
		b.SendDataTCP(new byte[] {1});
		a.MultiPlayleaveRoom();
		assertNull(a.mRoomId);
		assertEquals(0, a.getHostIndex());
		assertFalse(a.getMatchingCheck());
		assertNull(a.ReceiveData());
		assertTrue(a.isGooglePulsSignedIn());
		assertEquals(Participant.STATUS_LEFT, statusIn(b, a));
	}

	// The rules those calls rest on

	@Test
	public void waitingRoomClosedOrLeftLeavesTheRoom() {
		// Adding the result code to the level gives each pass a variant of its own, so the second
		// pass cannot meet a player of the first.
		for (int closed : new int[] {Activity.RESULT_CANCELED, GamesActivityResultCodes.RESULT_LEFT_ROOM}) {
			GooglePuls a = quickMatch(11, 1, 104 + closed, 0), b = quickMatch(22, 1, 104 + closed, 0);
			result(a, screen(a, GooglePuls.RC_WAITING_ROOM), closed, new Intent());
			assertNull(a.mRoomId);
			assertEquals(Participant.STATUS_LEFT, statusIn(b, a));
		}
	}

	@Test
	public void failedRoomCreationHidesTheSpinnerAndTellsThePlayer() {
		GooglePuls g = player();
		g.m_MainActivity.ShowProgressDialog();
		// Called directly, because the Games stub never reports a failed creation.
		g.onRoomCreated(GamesStatusCodes.STATUS_NO_ROOM, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signingOutInARoomDisconnectsFromIt() {
		GooglePuls[] ab = matched(105, 100, 100);
		// Signing out makes the Games stub drop b from the room and call onDisconnectedFromRoom,
		// after which b's room and host are reset.
		ab[1].GooglePlusLogOut();
		assertNull(ab[1].mRoomId);
		assertEquals(0, ab[1].getHostIndex());
		assertEquals(Participant.STATUS_LEFT, statusIn(ab[0], ab[1]));
	}

	@Test
	public void tiedMemoryGivesTheHigherDBIndex() {
		// Both have memory 100, so the tie goes to the higher index: b's 22 over a's 11.
		assertEquals(22, matched(106, 100, 100)[0].getHostIndex());
	}

	@Test
	public void malformedHandshakesAreDroppedAndTheQueueGoesOn() {
		GooglePuls a = quickMatch(11, 1, 107, 0), b = quickMatch(22, 1, 107, 0);
		// Three packets starting with 'S' that GooglePuls rejects as handshakes, then a plain one;
		// no waiting room is answered, yet the stub still delivers between joined members.
		a.SendDataTCP(new byte[] {'S', 5, 1, '1'});
		a.SendDataTCP(new byte[] {'S', 1, 1, 'x', '1'});
		a.SendDataTCP(new byte[] {'S', -1, 1, '1'});
		a.SendDataTCP(new byte[] {7});
		// None of them filled b's slot for its peer, index 1 of PlayerInfoList, and the plain
		// packet after them arrives alone.
		assertEquals(0, b.PlayerInfoList[1].mPlayerDBIdex);
		assertArrayEquals(new byte[] {7}, b.ReceiveData());
		assertNull(b.ReceiveData());
	}

	@Test
	public void dbIndexOfZeroOrLessIsIgnored() {
		GooglePuls g = player();
		g.setMyDBIdex(5);
		g.setMyDBIdex(0);
		g.setMyDBIdex(-3);
		// setMyDBIdex fills slot 0, the player's own; 0 and -3 leave the earlier 5 in place.
		assertEquals(5, g.PlayerInfoList[0].mPlayerDBIdex);
	}

	@Test
	public void toSendAnUnknownDBIndexSendsNothing() {
		GooglePuls[] ab = matched(108, 100, 100);
		ab[0].ToSend(99);
		ab[0].ToSendData(new byte[] {1});
		// 99 matches no member, so no target is set and the send has nowhere to go.
		assertEquals(0, ab[0].mToSendDBIndex);
		assertNull(ab[1].ReceiveData());
	}
}
