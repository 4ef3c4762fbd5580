package com.example.jniexample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GooglePuls  implements   // Gamehelper API에 따른 게임헬퍼 
	 									GameHelper.GameHelperListener,		// 구글 계정과 연결에대한 리스너 메소드
	 									OnInvitationReceivedListener, // 초대 관련 리스너-초대왔을때 처리 메소드
	 									
 										RealTimeMessageReceivedListener, // 실시간 메시지 리시브 받을때 메소드 
 									    RoomStatusUpdateListener,// 실시간 룸에 대한 상태별(연결이나 참여등) 에 대한 처리 메소드
 									    RoomUpdateListener  // 룸 생성/참여/연결 결과에 대한 메소드
{

	int mToSendDBIndex = 0;
	
	// 현재 친구초대 기다리고 있는지 조사
	boolean mNewInvite = false;
	
	public Main m_MainActivity;	
	int mMyLevel = 0;

	
	private static final String TAG = "GooglePuls";

	// 각 소셜 그룹에 대한 상수
	
    public static final int CLIENT_GAMES = 0x01;
    
    public static final int CLIENT_PLUS  = 0x02;
   
    public static final int CLIENT_APPSTATE = 0x04;
   
    /**
     * Bit mask of all three clients, 0x07.
     */
    public static final int CLIENT_ALL = CLIENT_GAMES|CLIENT_PLUS|CLIENT_APPSTATE;
  
    
	public GooglePuls(Main MainActivity){
		m_MainActivity = MainActivity;		
	}
	
    public GooglePuls(){
		
    	
	}
    /**
     * Used to configure the {@link GameHelper}.
     */
    public void setRequestedClients(int flags, String... additionalScopes) {
        mRequestedClients = flags;
        mAdditionalScopes = additionalScopes;
    }

    /**
     * @return the current {@link GameHelper}. Will create it if necessary. It is
     * initialized with the requested clients (see
     * {@link #setRequestedClients}).
     */
    public GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(m_MainActivity, mRequestedClients);
        }
        return mHelper;
    }
 
	public  GooglePuls (int flags) {
		setRequestedClients(flags);
	}
	
    // Clients requested from the GameHelper (bit-mask of CLIENT_* constants)
    public int mRequestedClients = CLIENT_GAMES;

    // Request codes for the activities started for a result
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_WAITING_ROOM = 10002;
    
	/**
	 * Client used to interact with Google APIs.(API 클라이언트로서 기능한다)
	 */
	public GameHelper mHelper;
	public String[] mAdditionalScopes;

    // Room ID where the currently active game is taking place; null if we're not playing.
    String mRoomId = null;
    // My participant ID in the currently active game
    String mMyId = null;
    int mMyDBIdex = 0;
    int mMyMemory = 0;

    int HostIndex = 0;
    
    // Are we playing in multiplayer mode?
    boolean mMultiplayer = false;
    // True while a received message is being processed
    boolean mbCheckReceive = false;

    boolean mMatchingCheck = false;
    
    // 데이타 받은후 받은데이타가 들어가있는 리스트.
    ArrayList<byte[]> ReceiveData = new ArrayList<byte[]>();

    // The participants in the currently active game
    ArrayList<Participant> mParticipants = null;

    // Id of the invitation we received via the invitation listener
    String mIncomingInvitationId = null;

    // Message buffer for sending messages
    byte[] mMsgBuf = new byte[2];

    /**
     * Set when the waiting room was dismissed from code, so its result is ignored.
     */
    boolean mWaitRoomDismissedFromCode = false;
    /**
     * 처리중 표시하는 ProgressDialog 객체를 담는 멤버변수
     */
    private ProgressDialog progressDialog = null;
    // Game length in seconds
    static final int GAME_DURATION = 20;
    // Seconds left in the current game
    int mSecondsLeft = -1;
    // local representation of this player's score
    int mScore = 0;
    // Score of other participants
    Map<String,Integer> mParticipantScore = new HashMap<String,Integer>();
    // participants who have finished the game
    Set<String> mFinishedParticipants = new HashSet<String>();


	void acceptInviteToRoom(String invitationId) {
        jM.jLOG(TAG, "acceptInviteToRoom() ============= ");
        
        
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setInvitationIdToAccept(invitationId)
                         .setMessageReceivedListener(this)
                         .setRoomStatusUpdateListener(this);
        resetGameVars();
        Games.RealTimeMultiplayer.join(mHelper.getApiClient(), roomConfigBuilder.build());
    }



    private void handleInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            jM.jLOG(TAG, "handleInvitationInboxResult===== ");
            return;
        }
        
        Invitation invitation = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
        
        // accept invitation
        acceptInviteToRoom(invitation.getInvitationId());
    }

    private void handleSelectPlayersResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            return;
        }

        // get the invitee list
        final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYERS);

        // get automatch criteria
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        // Auto-match criteria are added only when the picker asked for auto-matched slots.
        // Otherwise only the chosen invitees are in the room.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,
                    maxAutoMatchPlayers, 0);
        }

        // create the room
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.addPlayersToInvite(invitees);
        roomConfigBuilder.setMessageReceivedListener(this);
        roomConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        resetGameVars();
        Games.RealTimeMultiplayer.create(mHelper.getApiClient(), roomConfigBuilder.build());
    }

    @Override
    public void onSignInFailed() {
    
    }

    @Override
    public void onSignInSucceeded() {

        // register listener so we are notified if we receive an invitation to play
        // while we are in the game
        Games.Invitations.registerInvitationListener(mHelper.getApiClient(), this);

        // Joins a room right away when sign-in came with a pending invitation.
        if (mHelper.getInvitationId() != null) {
            acceptInviteToRoom(mHelper.getInvitationId());
        }
    }
    /************************************************************************************/
    
    /**
     * 게임헬퍼 객체를 생성해서 세팅하고 관련멤버를 초기화합니다.
     * @param savedInstanceState
     */
    public void OnCreate(Bundle savedInstanceState) {
    	jM.jLOG(TAG, "mHelper = new GameHelper(m_MainActivity,mRequestedClients);");
    	// 게임헬퍼 객체를 생성해서 취득하고 
    	if (mHelper == null) 
    	{ 
    		getGameHelper();  
    		
    	}

		//// 세팅 ///
//		 1 -  구글계정 로그인,로그아웃, 업적 ,리더보드 사용시 
//		 2 - 실시간 멀티플레이 사용시 (구글게임서비스 통해서 들어올때 리스너)
		
        mHelper.setup(this);
		jM.jLOG(TAG, "mHelper.setup(this);");

		
		// PlayerInfoList is created only here. OnCreate must run before any method that reads or
		// writes it: setMyDBIdex, setMemory, leaveRoom, room callbacks and message handling.
		PlayerInfoList = new PlayerInfo[8];
		
		for(int i=0;i<8;i++)
			PlayerInfoList[i] = new PlayerInfo();
		
		    
	    
    }
    // PlayerInfoList
    PlayerInfo[] PlayerInfoList;
    
	public void HideProgress(){
		m_MainActivity.HideProgressDialog();
		
	}
    public void onStart() {
    	// Activity가 .onStart() 메소드가 실행 될때 Helper 클래스의 onStart를 (구글 로그인 제어하는?) 
    	// 여기서 인증시도 체크하는데에 쓰이는데 이거 액티비티 에서 불러야한다.
			jM.jLOG(TAG, "mHelper.onStart(m_MainActivity);");
			mHelper.onStart(m_MainActivity);
		
    }
    public void onStop() {
    	// 방나가고
    	leaveRoom();
    	// 스탑-- 
    	mHelper.onStop();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // 구글헬퍼 이벤트발동.
    	
    	
    	mHelper.onActivityResult(requestCode, responseCode, intent);

        m_MainActivity.HideProgressDialog();
        
        // Every result first goes to the helper, and the progress dialog is hidden for every
        // request code. Codes 100 and 101, from the leaderboard and achievement screens, match no
        // case here.
        switch (requestCode) {
        case RC_SELECT_PLAYERS:
            // we got the result from the "select players" UI -- ready to create the room
            handleSelectPlayersResult(responseCode, intent);
			jM.jLOG(TAG, "onActivityResult RC_SELECT_PLAYERS ============= ");
            break;
        case RC_INVITATION_INBOX:
            // we got the result from the "select invitation" UI (invitation inbox). We're
            // ready to accept the selected invitation:
            handleInvitationInboxResult(responseCode, intent);
			jM.jLOG(TAG, "onActivityResult RC_INVITATION_INBOX ============= ");
            break;
        case RC_WAITING_ROOM:
            // ignore result if we dismissed the waiting room from code:
            if (mWaitRoomDismissedFromCode) break;

            if (responseCode == Activity.RESULT_OK) 
            {

    			jM.jLOG(TAG, "onActivityResult  RC_WAITING_ROOM ============= ");
    			
    			// The handshake is sent only after the waiting room reports success, when all
    			// peers are connected.
    			broadcastDBIndex();
    			
    			mMatchingCheck = true;
    			
            	 
            } 
            else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM)
            {
            	  
                leaveRoom();
     			jM.jLOG(TAG, "onActivityResult GamesActivityResultCodes.RESULT_LEFT_ROOM ============= ");
            }
            else if (responseCode == Activity.RESULT_CANCELED) 
            {
                leaveRoom();
     			jM.jLOG(TAG, "onActivityResult RESULT_CANCELED ============= ");
            }
            
            break;
        }
    }
    
    
    public int getHostIndex() {return HostIndex;}
    
    public boolean getMatchingCheck() { return mMatchingCheck;}
    
    /**
     * Resets state only when in a room. onStop calls leaveRoom unconditionally.
     */
    public void MultiPlayleaveRoom()
    {
    	if(mRoomId != null)
    	{
        leaveRoom();
    	}
	}
    ///////// Net Function 
	
    public void SendDataUDP(byte[] SendBuf ) {

        // Nothing is sent outside a room. Our own participant and peers who have not joined are
        // skipped.
        if (mRoomId != null) {
            for (Participant p : mParticipants) {
                if (p.getParticipantId().equals(mMyId)) 
                {
                    continue;
                }
                if (p.getStatus() != Participant.STATUS_JOINED) continue;
                
                if (SendBuf !=null) {
                	 Games.RealTimeMultiplayer.sendUnreliableMessage(mHelper.getApiClient(), SendBuf, mRoomId,
                             p.getParticipantId());
                }
            }
        }
    }

	
    public void SendDataTCP(byte[] SendBuf ) {

        if (mRoomId != null) {
            for (Participant p : mParticipants) {
                if (p.getParticipantId().equals(mMyId)) 
                {
                    continue;
                }
                if (p.getStatus() != Participant.STATUS_JOINED) continue;
                
                if (SendBuf !=null) {
                	 Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, SendBuf,
                     		mRoomId, p.getParticipantId());
                }
            }
        }
    }
	
    /**
     * Sends only when ToSend stored a nonzero target DB index. The target is cleared afterwards,
     * so each ToSend applies to a single send.
     */
    public void ToSendData(byte[] SendBuf ) {
    	int slot = 0;
		jM.jLOG(TAG, "ToSendData ============= " + mToSendDBIndex);
    	if (mToSendDBIndex >0) {

			// The search starts at 1 because slot 0 is the local player.
			slot = 1;
        	while(slot < 8) {
        		
        		if(PlayerInfoList[slot].mPlayerDBIdex == mToSendDBIndex){
        			break;
        		}
        		slot++;
        	}
        	// No slot holds that DB index: nothing is sent, and the target is cleared.
        	if(slot >= 8) { mToSendDBIndex = 0; return; }

   			jM.jLOG(TAG, "ToSendData ============= " + PlayerInfoList[slot].mPlayerID);
        	
			if(PlayerInfoList[slot].mPlayerID != null) {
            	 Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, SendBuf,
                  		mRoomId, PlayerInfoList[slot].mPlayerID);
            	 
     			jM.jLOG(TAG, "ToSendData ============= " + PlayerInfoList[slot].mPlayerID);

        	}
        	
        	mToSendDBIndex = 0;
		}
    }
    
    
    /**
     * Stores a target DB index, not a slot index. ToSendData looks it up in PlayerInfoList.
     */
    public void ToSend(int playerDBIndex ) {
		jM.jLOG(TAG, "ToSend ============= " + playerDBIndex);
		
		mToSendDBIndex = playerDBIndex;
    	
	}
    
    
    /**
     * Returns the oldest queued message and removes it. Returns null when the queue is empty or
     * while a message is being processed.
     */
    public byte[] ReceiveData() {
		byte[] message = null;

		if(ReceiveData.size() >0 && mbCheckReceive == false) {
			
			jM.jLOG(TAG, "ReceiveData count ========== " + ReceiveData.size());
			message = ReceiveData.get(0);
			ReceiveData.remove(0);
		}
		return message;
	}
    
    
    
    public void FriendInvite() {

        m_MainActivity.ShowProgressDialog();
        
    	
        // 친구 목록을 보여주는 액티비티를 실행할 Intent
        // minPlayers, maxPlayers
        // 플레이어수를 조건으로 리시트 보여준다는걸까 
        Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mHelper.getApiClient(),1, 3);

        // 멀티실행
        m_MainActivity.startActivityForResult(intent, RC_SELECT_PLAYERS);
        
		jM.jLOG(TAG, "FriendInvite() ============= ");

    }
    
    public void Quickmatch(int MatchMode) {
        // 자동매칭 시작 (MatchMode > 0 이면 상대 3명, 아니면 1명)
        m_MainActivity.ShowProgressDialog();
        
        startQuickGame(MatchMode);
    }
    
    
    public void InviteBox() {

        m_MainActivity.ShowProgressDialog();
        // new Intent
        Intent intent = Games.Invitations.getInvitationInboxIntent(mHelper.getApiClient());
        
        m_MainActivity.startActivityForResult(intent, RC_INVITATION_INBOX);
        
     	
		jM.jLOG(TAG, "InviteBox() ============= ");
		// The new-invite flag is cleared as soon as the inbox opens, whatever the user picks
		// there.
		mNewInvite = false;
    }
    
    public boolean NewInviteCheck() {
    	
    	return mNewInvite;
    	
    }
    
    public void GooglePlusLogin() {
    
    	mHelper.beginUserInitiatedSignIn();
    }
    
    public void GooglePlusLogOut() {
    	mHelper.signOut();
    }
	 
	///////// 로그인 체크 함수 
	
	public boolean isGooglePulsSignedIn(){
		return mHelper.isSignedIn();
	}
	
	
	///리더보드 출력 
	
	public void ShowLeaderboards(){
		
		m_MainActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()),100);
	
	}
	
	/// 리더보드에 점수 ("리더보드ID/점수" 형식)
	
	public void setLeaderBoardsPoint(String LeadKey){
		
		// Expects "leaderboardId/score", for example "board/1500", which submits 1500. Input
		// without '/' or with a non-numeric score throws before the sign-in check.
		String[] boardAndScore = LeadKey.split("/");
		int score = Integer.parseInt(boardAndScore[1]);
		
		if(isGooglePulsSignedIn()) {
			Games.Leaderboards.submitScore(mHelper.getApiClient(),boardAndScore[0],score);	
		}		
		jM.jLOG(TAG, "setLeaderBoardsPoint ===" +LeadKey);
			
	}
	
	/////업적출력 
	
	public void ShowAchievement(){
		m_MainActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()),101);
	}
	
	/////업젹 점수 주기 
	
	public void setAchievementUnLock(String AchKey){
		if(isGooglePulsSignedIn())
		{
			Games.Achievements.unlock(mHelper.getApiClient(),AchKey);
		}
	}
	public void setAchievementCount(String AchKey){
		if(isGooglePulsSignedIn())
		{
		
		// Adds one step to the achievement's progress.
		Games.Achievements.incrementImmediate(mHelper.getApiClient(),AchKey, 1);
		jM.jLOG(TAG, "setAchievementCount ===" +AchKey);
		}
	}
	
	public void setMyDBIdex(int myDBIdex) {
		// Values of 0 or less are ignored, because 0 marks an empty slot and would hide this
		// player from the count and from host selection.
		if(myDBIdex > 0) {
			mMyDBIdex = myDBIdex;
			PlayerInfoList[0].mPlayerDBIdex = myDBIdex;
		}
	}
	
	public void setMemory(int myMemory) {
		mMyMemory = myMemory;
		PlayerInfoList[0].mMemory = myMemory;
	}
	
	public void SetUserLevel(int myLevel) {
		mMyLevel = myLevel;
	}
	
	
	void startQuickGame(int MatchMode){
		
		int minAutoMatchPlayers = 3;
		int maxAutoMatchPlayers = 3;
		
			// A MatchMode above 0 asks for exactly 3 opponents, a 4-player room. Anything else
			// asks for exactly 1.
			if(MatchMode > 0){
			minAutoMatchPlayers = 3;
			maxAutoMatchPlayers = 3;
		} else{
			 minAutoMatchPlayers = 1;
			 maxAutoMatchPlayers = 1;
		}
		
	    //자동매치되기 위한 조건을 설정-- 최소/최대 상대 수.
		final Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers,0);
		
		
		// Builder 라는게 초기화 변수 넣듯이 관련변수 셋팅해주는 차일드 클래스? 같은거?
        RoomConfig.Builder roomBuilder = RoomConfig.builder(this);
        
        roomBuilder.setMessageReceivedListener(this);
        roomBuilder.setRoomStatusUpdateListener(this);
        roomBuilder.setAutoMatchCriteria(autoMatchCriteria);
		
        
        //클라가 셋팅한 셋팅중 게임내에서 사용할 셋팅 넣는.
        if(mMyLevel > 0)
        {
        	roomBuilder.setVariant(mMyLevel);
        }
        
        resetGameVars(); //게임가는 변수 리셋시킨다.
        
        
        // 방 생성 
        Games.RealTimeMultiplayer.create(mHelper.getApiClient(), roomBuilder.build());
	
	}

	/**
	 * Setting mSecondsLeft to 0 stops the pending tick in startGame and blocks scoreOnePoint.
	 */
	void leaveRoom(){
		
		mSecondsLeft = 0;
		
        if(mRoomId != null){
        Games.RealTimeMultiplayer.leave(mHelper.getApiClient(), this, mRoomId);
        mRoomId = null;
        jM.jLOG(TAG, "leaveRoom =================" + mRoomId);
       
        }
        
        ReceiveData.clear();
        mMatchingCheck = false;
        HostIndex = 0;
        
        // Slot 0 is kept, so our own DB index and memory survive into the next room.
        for(int i=1;i<8;i++){
        	PlayerInfoList[i].mPlayerID = null;
        	PlayerInfoList[i].mPlayerDBIdex = 0;
        	PlayerInfoList[i].mMemory = 0;
        	
        }
        
        
    }
    

	
	
	void showWaitingRoom(Room room){
		
		jM.jLOG(TAG, "showWaitingRoom =================" + room);
		
		// minimum number of players required for our game
		// 일단 최소 2명이상 입장 인데 각 게임마다 다를거임. 누구 부르면 게임 수정할 필요가 있네.
		final int MIN_PLAYERS = 2;
		// The waiting room needs at least 2 players before it can report success.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mHelper.getApiClient(), room, MIN_PLAYERS);
		
		m_MainActivity.HideProgressDialog();
		// let Android know that we want to handle the waiting room outcomes
		mWaitRoomDismissedFromCode = false;
		
      
		// show waiting room UI
		// RC_WAITING_ROOM은 구글에서 들어온 신호에 따른 구분 넬값.
        m_MainActivity.startActivityForResult(i, RC_WAITING_ROOM);
    }
	
	
    // dismiss the waiting room UI
    void dismissWaitingRoom() {
    	
		jM.jLOG(TAG, "dismissWaitingRoom =================");
		
        m_MainActivity.HideProgressDialog();
        mWaitRoomDismissedFromCode = true;
        m_MainActivity.finishActivity(RC_WAITING_ROOM);
    }
    
    public void onInvitationReceived(Invitation invitation) {
        // We got an invitation to play a game! So, store it in
        // mIncomingInvitationId
        // and show the popup on the screen.
        mIncomingInvitationId = invitation.getInvitationId();
        
        jM.jLOG(TAG, "onInvitationReceived ===== ");
        
        Toast.makeText(m_MainActivity, invitation.getInviter().getDisplayName() + " Invites you to a multiplayer match.", Toast.LENGTH_SHORT).show();
        
        mNewInvite = true;
    }

    public void onInvitationRemoved(String invitationId) {
    	
        // The stored invitation is cleared only when the removed one is that invitation.
        if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
           mIncomingInvitationId = null;
        }
    }

    
    public void onConnectedToRoom(Room room) {
        jM.jLOG(TAG, "onConnectedToRoom =================");
        m_MainActivity.HideProgressDialog();
        // get room ID, participants and my ID:
        mRoomId = room.getRoomId();
        mParticipants = room.getParticipants();
        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mHelper.getApiClient()));
        
        // Clears the peer slots 1 to 7 so that 'S' messages from this room fill them from the
        // start. Slot 0 keeps our own DB index and memory and gets our participant ID.
        for(int i=1;i<8;i++){
        	PlayerInfoList[i].mPlayerID = null;
        	PlayerInfoList[i].mPlayerDBIdex = 0;
        	PlayerInfoList[i].mMemory = 0;
        	
        }
        
        PlayerInfoList[0].mPlayerID = mMyId;
        
        jM.jLOG(TAG, "onConnectedToRoom ============= " + PlayerInfoList[0].mMemory);
        

        
    }

    // called when we've successfully left the room (this happens a result of voluntarily leaving
    // via a call to leaveRoom(). If we get disconnected, we get onDisconnectedFromRoom()).
    public void onLeftRoom(int statusCode, String roomId) {
        // we have left the room; reconnect the API client.

        mHelper.reconnectClient();
        
        jM.jLOG(TAG, "onLeftRoom ============= " + roomId);
        
    }

    // called when we get disconnected from the room.
    public void onDisconnectedFromRoom(Room room) {
        // mRoomId is cleared first, so leaveRoom below skips the leave call for a room we are no
        // longer connected to, yet still resets the queue and peer slots.
        mRoomId = null;

        jM.jLOG(TAG, "onDisconnectedFromRoom ============= ");
        
        leaveRoom();
        m_MainActivity.HideProgressDialog();

    }

    // P2P connection events are only logged.

    public void onP2PConnected(String participantId) {
    	jM.jLOG(TAG, "onP2PConnected ============= " + participantId);
    }

    public void onP2PDisconnected(String participantId) {
    	jM.jLOG(TAG, "onP2PDisconnected ============= " + participantId);
    }

    public void onRoomCreated(int statusCode, Room room) {

        if (statusCode != GamesStatusCodes.STATUS_OK) {
            m_MainActivity.HideProgressDialog();
            Toast.makeText(m_MainActivity, "Could not create a multiplayer match.", Toast.LENGTH_SHORT).show();
            return;
        }
        jM.jLOG(TAG, "onRoomCreated ============= ");
        // show the waiting room UI
        showWaitingRoom(room);
    }

    public void onRoomConnected(int statusCode, Room room) {
        
    	
        // errors are ignored
        if (statusCode != GamesStatusCodes.STATUS_OK) {
     
            return;
        }
        
        jM.jLOG(TAG, "onRoomConnected ============= ");
        updateRoom(room);
    }

    public void onJoinedRoom(int statusCode, Room room) {
    
        
        // errors are ignored
        if (statusCode != GamesStatusCodes.STATUS_OK) {
    
            return;
        }
        
    	
        jM.jLOG(TAG, "onJoinedRoom ============= " + room);
        
        showWaitingRoom(room);
        
    	m_MainActivity.HideProgressDialog();
    }
    
   
   
    public void onPeerDeclined(Room room, List<String> participantIds) {
        updateRoom(room);
        jM.jLOG(TAG, "onPeerDeclined ============= ");
    }

    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        updateRoom(room);
        jM.jLOG(TAG, "onPeerInvitedToRoom ============= ");
    }

    public void onPeerJoined(Room room, List<String> participantIds) {
        updateRoom(room);
        jM.jLOG(TAG, "onPeerJoined ============= ");
     }

    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
        updateRoom(room);
        jM.jLOG(TAG, "onPeerLeft ============= ");
    }

    // We treat most of the room update callbacks in the same way: we update our list of
    // participants and hide the progress dialog.

    public void onRoomAutoMatching(Room room) {
        updateRoom(room);
        jM.jLOG(TAG, "onRoomAutoMatching ============= ");
    }

    public void onRoomConnecting(Room room) {
        updateRoom(room);
        jM.jLOG(TAG, "onRoomConnecting ============= ");
        
    }

    public void onPeersConnected(Room room, List<String> peers) {
        updateRoom(room);
        jM.jLOG(TAG, "onPeersConnected ============= ");
        
    }

    public void onPeersDisconnected(Room room, List<String> peers) {
        updateRoom(room);
        jM.jLOG(TAG, "onPeersDisconnected ============= ");
        		
    }

 

    void updateRoom(Room room) {
        mParticipants = room.getParticipants();
        m_MainActivity.HideProgressDialog();
      
    }

   
  
    void resetGameVars() {
        mSecondsLeft = GAME_DURATION;
        mScore = 0;
        mParticipantScore.clear();
        mFinishedParticipants.clear();
        
        
        jM.jLOG(TAG, "resetGameVars ============= ");
        
    }

    // Start the gameplay phase of the game.
    void startGame(boolean multiplayer) {
        mMultiplayer = multiplayer;
        broadcastScore(false);
       

        // run the gameTick() method once after one second.
        final Handler h = new Handler();
        // Runs once after one second. It does not repost itself, so gameTick runs at most once per
        // startGame.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSecondsLeft <= 0)
                {
                    return;
                }
                gameTick();
            }
        }, 1000);
        
    }

    // Game tick -- update countdown, check if game ended.
    void gameTick() {
        // The countdown never goes below 0. Reaching 0 sends the final score.
        if (mSecondsLeft > 0) {mSecondsLeft--;
        }
        
        
        if (mSecondsLeft <= 0) {
         
            
            // finish game
         
            broadcastScore(true);
        }
    }

    void scoreOnePoint() {
        // No points are counted once the countdown has reached 0, including after leaveRoom.
        if (mSecondsLeft <= 0) return; // too late!
        ++mScore;
      
        broadcastScore(false);
        
    }

    // Called when we receive a real-time message from the network.
    // An 'S' message carries the sender's DB index and memory:
    // [ 'S', index length, memory length, index digits..., memory digits... ].
    // Every other message is queued in ReceiveData.

    



	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		
		// While this flag is true, ReceiveData() returns null. It is cleared on each exit path
		// below that has a non-null buffer.
		mbCheckReceive = true;
		byte[] buf = rtm.getMessageData();
		String sender = rtm.getSenderParticipantId();
  
		if(buf != null) {
		
		if(buf.length == 0) {
			mbCheckReceive = false;
			return;
		}
                  	
        if(buf[0] == 'S'){
            // Length bytes are signed, so lengths of 128 or more read as negative and the message
            // is dropped. The declared lengths must also fit inside the buffer: 3 header bytes
            // plus both digit runs.
            if(buf.length < 3 || buf[1] < 0 || buf[2] < 0 || 3 + buf[1] + buf[2] > buf.length) {
            	mbCheckReceive = false;
            	return;
            }
            byte[] bIndex = new byte[buf[1]];
            System.arraycopy(buf, 3, bIndex, 0, bIndex.length);
            
            byte[] bMemory = new byte[buf[2]];
            System.arraycopy(buf, 3 + bIndex.length, bMemory, 0, bMemory.length);
            
            int senderDBIndex;
            int senderMemory;
            try {
            	senderDBIndex = Integer.parseInt(new String(bIndex));
            	senderMemory = Integer.parseInt(new String(bMemory));
            } catch (NumberFormatException e) {
            	mbCheckReceive = false;
            	return;
            }
            // Slot 0 is the local player, so peers take the first slot from 1 whose DB index is
            // still 0. A DB index of 0 therefore always means an empty slot.
            int i = 1;
            while(i < 8) {
            	
            	
            	if(PlayerInfoList[i].mPlayerDBIdex == 0) {
                	PlayerInfoList[i].mPlayerDBIdex = senderDBIndex;
                	PlayerInfoList[i].mMemory = senderMemory;
                	PlayerInfoList[i].mPlayerID = sender;
                	jM.jLOG(TAG, "onRealTimeMessageReceived SSSSS mPlayerDBIdex = " + PlayerInfoList[i].mPlayerDBIdex);
                	jM.jLOG(TAG, "onRealTimeMessageReceived SSSSS mPlayerID = " + PlayerInfoList[i].mPlayerID);
                	jM.jLOG(TAG, "onRealTimeMessageReceived SSSSS  mMemory= " + PlayerInfoList[i].mMemory);
            		
                	
                	break;
            	}
            	

            	i++;
            }
            
            
            
            
            // Counts filled slots, including our own slot 0 when setMyDBIdex gave it a positive
            // index.
            int PlayerCount = 0;
            for(int ic =0; ic< 8; ic++) {
            	if(PlayerInfoList[ic].mPlayerDBIdex != 0){
            		PlayerCount++;
            	}
            }
            
            
            // Host selection runs only once the filled slots match the room's participant count. A
            // repeated 'S' message from the same sender takes another slot, which changes this
            // count.
            if(PlayerCount == mParticipants.size() )
            {
            	CheckHostState();
            }
            
        }  else {
		// Every message that is not 'S' is queued whole, in arrival order, for ReceiveData() to
		// hand out.
		ReceiveData.add(buf);

		jM.jLOG(TAG, "onRealTimeMessageReceived size = " + ReceiveData.size());
        }
		 mbCheckReceive = false;
		}
	}

    // Broadcast my score to everybody else.
    void broadcastScore(boolean finalScore) {
        if (!mMultiplayer) return; // playing single-player mode

        // First byte in message indicates whether it's a final score or not
        mMsgBuf[0] = (byte) (finalScore ? 'F' : 'U');

        // Second byte is the score.
        mMsgBuf[1] = (byte) mScore;

        
        
        // Send to every other participant.
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) 
            {
                continue;
            }
            if (p.getStatus() != Participant.STATUS_JOINED) continue;
            if (finalScore) {
                // final score notification must be sent via reliable message
                Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, mMsgBuf,
                		mRoomId, p.getParticipantId());
            } else {
                // it's an interim score notification, so we can use unreliable
                Games.RealTimeMultiplayer.sendUnreliableMessage(mHelper.getApiClient(), mMsgBuf, mRoomId,
                        p.getParticipantId());
            }
        }
    }
    
    void broadcastMemory() {    
    }

    
    /**
     * Builds the 'S' handshake that peers parse in onRealTimeMessageReceived: [ 'S', index length,
     * memory length, index digits, memory digits ]. For example, DB index 1234 and memory 512 give
     * lengths 4 and 3, so SendData holds 3 + 4 + 3 = 10 bytes.
     */
    void broadcastDBIndex() {
        final byte[] buf = new byte[3];
        buf[0] = 'S';        
        
        byte[] bIndex = String.valueOf(mMyDBIdex).getBytes();
        // The length is stored in a single byte, so the receiver accepts it only while the decimal
        // text is at most 127 characters.
        buf[1] = (byte) bIndex.length;
        
        byte[] bMemory = String.valueOf(mMyMemory).getBytes();
        buf[2] = (byte) bMemory.length;
        
        byte[] SendData = new byte[buf[2]+ buf[1] + buf.length];

		jM.jLOG(TAG, "broadcastDBIndex = " + buf[1] + " = " + buf[2]);
		jM.jLOG(TAG, "broadcastDBIndex SendData = " + SendData.length);
       
        System.arraycopy(buf, 0, SendData, 0, buf.length);
		jM.jLOG(TAG, "System.arraycopy(buf, 0, SendData, 0, buf.length)");
       
        System.arraycopy(bIndex, 0, SendData, buf.length, bIndex.length);
		jM.jLOG(TAG, "System.arraycopy(bIndex, buf.length, SendData, 0, bIndex.length);");
       
        System.arraycopy(bMemory, 0, SendData, buf.length + bIndex.length, bMemory.length);
		jM.jLOG(TAG, "System.arraycopy(bMemory, buf.length + bIndex.length, SendData, 0, bMemory.length)");
       
            // Sent reliably, one copy per joined peer, because host selection waits until every
            // participant's 'S' message has arrived.
            for (Participant p : mParticipants) {
                if (p.getParticipantId().equals(mMyId)) 
                {
                    continue;
                }
                if (p.getStatus() != Participant.STATUS_JOINED) continue;
                Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, SendData,
                		mRoomId, p.getParticipantId());
            }
    }
    
    
    // Host is the player with the most memory; ties go to the higher DB index.
    void CheckHostState() {
    	
    	int iIndex = 0;
    	int iMemory = 0;
    	
    	for(int i=0; i<8; i++) {
    		
    		if(PlayerInfoList[i].mPlayerDBIdex != 0){
    	
        		
        	jM.jLOG(TAG, "mPlayerDBIdex " + PlayerInfoList[i].mPlayerDBIdex );
        	jM.jLOG(TAG, "PlayerInfoList[i].mMemory " + PlayerInfoList[i].mMemory +" = " + "iMemory " + iMemory);
        	
    		
    		if(PlayerInfoList[i].mMemory > iMemory) {
    			iIndex =PlayerInfoList[i].mPlayerDBIdex;
    			iMemory = PlayerInfoList[i].mMemory;
    		} else if(PlayerInfoList[i].mMemory == iMemory) {
    			if(PlayerInfoList[i].mPlayerDBIdex > iIndex){
    				iIndex =PlayerInfoList[i].mPlayerDBIdex;
    			}
    			
    		}
    	   		
    		}
    	}
    	// HostIndex holds a DB index, not a slot number. It stays 0 until this runs and is reset
    	// to 0 in leaveRoom.
    	HostIndex = iIndex;
		jM.jLOG(TAG, "CheckHostState ============= " + iIndex);
    	
    }
    
	
}
