/*
 * Static helpers that convert between channel, poll and device beans by round-tripping them
 * through Gson, and that resolve RTSP play URLs. Channel URLs are resolved from the stored channel
 * row's per-stream JSON map, from the NetDEV SDK after a temporary login, or from DeviceManager's
 * lookups. Every non-empty channel result is merged back into the stored row. Poll URLs follow the
 * same pattern but cache a single URL per poll bean. The class also builds device beans from login
 * data, injects credentials into RTSP URLs and computes hex MD5 strings.
 */
package com.calmetia.univiewkeyboard.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.db.table.ChannelDataBean;
import com.calmetia.univiewkeyboard.db.table.PollResource;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.entity.PollResBean;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NetDEVSDK;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jalrinix.util.RonyLog;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTools {

    /**
     * Copies fields by serializing to JSON and parsing as PollResBean, so only fields whose JSON
     * names match are carried over.
     */
    public static PollResBean setPollResourceToBean(PollResource pollResource){
        Gson mgson = new Gson( );
        String temp = mgson.toJson( pollResource );
        PollResBean pollResBean = mgson.fromJson( temp, PollResBean.class );
        return pollResBean;
    }

    /**
     * Prefers the using device's hardware serial number and falls back to its MAC address; returns
     * "" when there is no using device, no base info or both values are empty.
     */
    public static String getCurDevSnFromDeviceManager(){
        String sn = "";
        if( DeviceManager.getInstance( ).getUsingDevice( ) != null &&
                DeviceManager.getInstance( ).getUsingDevice( ).getDeviceBaseInfo( ) != null ){
            if( !TextUtils.isEmpty( DeviceManager.getInstance( ).getUsingDevice( ).getDeviceBaseInfo( ).getHardwareSerialNum( ) ) ) {
                sn = DeviceManager.getInstance( ).getUsingDevice( ).getDeviceBaseInfo( ).getHardwareSerialNum( );
            }
            if( TextUtils.isEmpty( sn ) &&
                    !TextUtils.isEmpty( DeviceManager.getInstance( ).getUsingDevice( ).getDeviceBaseInfo( ).getMacAddress( ) )) {
                sn = DeviceManager.getInstance( ).getUsingDevice( ).getDeviceBaseInfo( ).getMacAddress( );
            }
        }
        return sn;
    }

    /**
     * Same as the three-argument form with isSwitch false, so the stream may be downgraded and a
     * cached URL reused.
     */
    public static void getRtspUrlFromDb( Context context, ChannelInfoBean channelInfoBean ){
        getRtspUrlFromDb( context, channelInfoBean, false );
    }
    /**
     * When not switching streams:
     * if the requested stream is 2 or above and getMaxStreamNum <= 3, the sub stream is used
     *
     * if getMaxStreamNum <= 1, the main stream is used
     */
    public static void getRtspUrlFromDb( Context context, ChannelInfoBean channelInfoBean, boolean isSwitch ){
        // Starts from the channel's requested stream; the value may be lowered below and is used
        // both as the SDK stream type and as the key into the stored playurls JSON.
        int needGetStreamType = channelInfoBean.getRealPlayStream( );
        if( !isSwitch ) {
            if (channelInfoBean.getRealPlayStream( ) >= 2 && channelInfoBean.getMaxStreamNum( ) <= 3){
                needGetStreamType = 1;
            }

            // Applied after the previous check, so it wins: realPlayStream 2 with maxStreamNum 3
            // gives 1, any stream with maxStreamNum 1 gives 0, and realPlayStream 2 with
            // maxStreamNum 4 stays 2.
            if (channelInfoBean.getMaxStreamNum( ) <= 1){
                needGetStreamType = 0;
            }
        }

        boolean isOnline = false;
        if( channelInfoBean.getChannelStatus( ) == 1 ){
            isOnline = true;
        }
        LogUtil.printDebug( "channelInfoBean getMaxStreamNum "+channelInfoBean.getMaxStreamNum( )
                +" getRealPlayStream "+needGetStreamType +" url "+channelInfoBean.getPlayurl( )  + " getOrgID "+channelInfoBean.getOrgID( )+" isOnline "+isOnline );

        String playUrl = "";
        // Channels with OrgID below 1 are never resolved here; their play URL is left as it is.
        if( channelInfoBean.getOrgID( ) >= 1 ) {
            // An existing play URL is kept unless isSwitch is set, in which case it is looked up
            // again.
            if( TextUtils.isEmpty( channelInfoBean.getPlayurl( ) ) || isSwitch ) {
                if (channelInfoBean.getOrgID( ) != 1) {
                    ChannelDataBean channelDataBean = DBORMTool.getInstance(context).getChannelDataDbFromMd5( ChannelInfoBeanToData( channelInfoBean ) );
                    String URLPlay = "";
                    if( channelDataBean != null ){
                        // When switching, the row's single cached playurl is ignored, so only the
                        // entry for the chosen stream can supply a URL.
                        if( !isSwitch ) {
                            URLPlay = channelDataBean.getPlayurl( );
                        }
                        if( !TextUtils.isEmpty( channelDataBean.getPlayurls( ) ) ){
                            try {
                                JSONObject urljson = new JSONObject( channelDataBean.getPlayurls( ) ) ;
                                // playurls maps stream type strings to URLs, for example
                                // {"0":"...","1":"..."}; a missing key throws JSONException and
                                // keeps the URL chosen above.
                                String urlstr = urljson.getString( ""+needGetStreamType );
                                URLPlay = urlstr;
                            } catch (JSONException e) {
                                e.printStackTrace( );
                            }
                        }
                    }
                    if( channelDataBean != null && !TextUtils.isEmpty( URLPlay ) ){
                        channelInfoBean.setPlayurl( URLPlay );
                        playUrl = URLPlay;
                    } else {
                        NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S( );
                        if (channelInfoBean.getOrgID( ) != 1) {
                            // Logs in with the channel's own address and credentials only to ask
                            // for the stream URL, then logs out right away, so no handle outlives
                            // this call.
                            long loginHandle = NetDEVSDK.NETDEV_JniLogin( channelInfoBean.getIp( ), channelInfoBean.getPort( ),
                                    channelInfoBean.getUserName( ),
                                    channelInfoBean.getPwd( ), device_info_s);
                            RonyLog.print( "getRtspUrlFromDb login loginHandle " + loginHandle +
                                    " ip " + channelInfoBean.getIp( )+
                                    " port " + channelInfoBean.getPort( )+
                                    " userName " + channelInfoBean.getUserName( ));

                            playUrl = NetDEVSDK.NETDEV_GetStreamUrl( loginHandle, channelInfoBean.getUuid( ), needGetStreamType );
                            NetDEVSDK.NETDEV_Logout( loginHandle );
                        }
                    }
                } else {
                    // A local result must be exactly three entries, {url, user, password};
                    // anything else leaves the channel's own credentials and an empty URL.
                    String[] playUrls =  DeviceManager.getRtspFromChannelIDLocal( channelInfoBean.getUuid( ), needGetStreamType );
                    String userName = channelInfoBean.getUserName( );
                    String userPass = channelInfoBean.getPwd( );
                    if( playUrls != null && playUrls.length == 3 ){
                        playUrl = playUrls[0];
                        userName = playUrls[1];
                        userPass = playUrls[2];
                    }
                    if( TextUtils.isEmpty( playUrl ) ){
                        // Second attempt keyed by the channel ID instead of the UUID; the
                        // credentials then stay those of the channel.
                        playUrl = DeviceManager.getRtspFromChannelID( channelInfoBean.getChannelID( ), needGetStreamType );
                        LogUtil.printDebug( "OrgID=1 reget playUrl is null getChannelID "+channelInfoBean.getChannelID( )+" playUrl " + playUrl );
                    }
                    // Credentials are overwritten only when a URL was found, so a failed lookup
                    // leaves the channel's user and password untouched.
                    if( !TextUtils.isEmpty( playUrl ) ) {
                        channelInfoBean.setUserName( userName );
                        channelInfoBean.setPwd( userPass );
                    }
                    LogUtil.printDebug( "getRtspUrlFromDb local playUrl " + playUrl+" user "+channelInfoBean.getUserName( ) );
                }
                // Also runs when the lookup failed, which sets an empty play URL on the channel.
                channelInfoBean.setPlayurl( playUrl );
                /**
                 * get url success
                 */
                if( !TextUtils.isEmpty( playUrl ) ){
                    // Merges the new URL into the stored map instead of replacing it. For example,
                    // stored {"0":"a"} plus stream 1 with URL "b" is saved as {"0":"a","1":"b"}.
                    // If the stored JSON cannot be parsed, the map starts empty and the earlier
                    // entries are dropped.
                    ChannelDataBean channelDataBean = ChannelInfoBeanToData( channelInfoBean );
                    ChannelDataBean channelDataBean2 = DBORMTool.getInstance(context).getChannelDataDbFromMd5( channelDataBean );
                    JSONObject urljson = new JSONObject();
                    if( channelDataBean2 != null ){
                        try {
                            if( !TextUtils.isEmpty( channelDataBean2.getPlayurls( ) ) ) {
                                urljson = new JSONObject( channelDataBean2.getPlayurls( ) );
                            }
                        } catch (JSONException e) {
                            e.printStackTrace( );
                        }
                    }
                    try {
                        urljson.put( ""+needGetStreamType,playUrl );
                        channelDataBean.setPlayurls( urljson.toString( ) );
                    } catch (JSONException e) {
                        e.printStackTrace( );
                    }
                    DBORMTool.getInstance(context).updateChannelDataDb( channelDataBean );
                }
            }
        }
        LogUtil.printDebug( "getRtspUrlFromDb playUrl "+playUrl );
    }

    /**
     * get playurl only for poll list
     * @param context
     * @param pollResPlayBean
     * @return if get url from net return true, else return false
     */
    public static boolean getPollRtspUrlFromDb( Context context, PollResPlayBean pollResPlayBean ){

        // Same downgrade rule as for channels, but it writes the result back into the bean's
        // liveStream field.
        if(pollResPlayBean.liveStream >= 2 && pollResPlayBean.streamNum <= 3){
            pollResPlayBean.liveStream = 1;
        }

        if(pollResPlayBean.streamNum <= 1){
            pollResPlayBean.liveStream = 0;
        }

        boolean isGetFromNet = false;
        String playUrl = "";
        // An existing play URL short-circuits everything and the method returns false.
        if( TextUtils.isEmpty( pollResPlayBean.getPlayurl( ) ) ) {
            PollResPlayBean channelDataBean = DBORMTool.getInstance(context).getPollResPlayBeanFromMd5(pollResPlayBean);
            if( channelDataBean == null || TextUtils.isEmpty( channelDataBean.getPlayurl( ))){
                NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S( );
                long loginHandle = NetDEVSDK.NETDEV_JniLogin( pollResPlayBean.getDevIp( ), pollResPlayBean.getDwPort( ),
                        pollResPlayBean.getUserName( ),
                        pollResPlayBean.getPwd( ), device_info_s);
                int chlId;
                // devType 101 and above uses dwChannelId as the SDK channel; lower types use
                // devDwChlId.
                if( pollResPlayBean.devType >= 101 ){
                    chlId = pollResPlayBean.dwChannelId;
                } else {
                    chlId = pollResPlayBean.devDwChlId;
                }
                LogUtil.printDebug( "getPollRtspUrlFromDb chlId "+chlId +" devType "+pollResPlayBean.devType  );
                playUrl = NetDEVSDK.NETDEV_GetStreamUrl( loginHandle, chlId, pollResPlayBean.getLiveStream( ) );
                NetDEVSDK.NETDEV_Logout( loginHandle );
                pollResPlayBean.setPlayurl( playUrl );
                // Set even if the SDK returned an empty URL, so true means the SDK was queried,
                // not that a URL was found; only non-empty URLs are stored.
                isGetFromNet = true;
                if( !TextUtils.isEmpty( playUrl ) ) {
                    DBORMTool.getInstance( context ).updatePollResPlayBeanDb( pollResPlayBean );
                }
            } else {
                // A cached URL is copied into the bean and no SDK login takes place.
                pollResPlayBean.setPlayurl( channelDataBean.getPlayurl( ) );
                playUrl = channelDataBean.getPlayurl( );
            }
        }
        if( TextUtils.isEmpty( playUrl ) ){
            LogUtil.printDebug( "getRtspUrlFromDb url is null ip "+pollResPlayBean.getDevIp( ) );
        }
        LogUtil.printDebug( "getRtspUrlFromDb "+pollResPlayBean.getDevIp( )
                +" dwport "+pollResPlayBean.getDwPort( )
                +" devport "+pollResPlayBean.getDevPort( )
                +" user "+pollResPlayBean.getUserName( )
                +" playUrl "+playUrl );
        return isGetFromNet;
    }


    /**
     * Field copy by Gson round trip; returns null for null input.
     */
    public static ChannelDataBean ChannelInfoBeanToData( ChannelInfoBean channelInfoBean ){
        if( channelInfoBean != null ){
            Gson gson = new Gson(  );
            String str = gson.toJson( channelInfoBean );
            ChannelDataBean channelDataBean = gson.fromJson( str, ChannelDataBean.class );
            if( channelDataBean != null ) {
                return channelDataBean;
            }
        }
        return null;
    }

    /**
     * Carries only user name, password and play URL; every other field of the result keeps its
     * default.
     */
    public static VideoSourcesInfoBean PollResPlayBeanToVideoSourcesInfo( PollResPlayBean  pollResPlayBean ){
        if( pollResPlayBean != null ) {
            VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean( );
            videoSourcesInfoBean.setUserName( pollResPlayBean.getUserName( ) );
            videoSourcesInfoBean.setPassword( pollResPlayBean.getPwd( ) );
            videoSourcesInfoBean.setRealPlayURL(  pollResPlayBean.getPlayurl( ) );
            return videoSourcesInfoBean;
        }
        return null;
    }

    /**
     * The device ID is the current time in milliseconds, so two calls within the same millisecond
     * give equal IDs.
     */
    public static DeviceInfoBean devLogToDevBean( DeviceLoginBean deviceLoginBean, long loginvel ){
        DeviceInfoBean usingDevice = new DeviceInfoBean( );
        usingDevice.setLoginHandle( loginvel );
        usingDevice.setLoginIp( deviceLoginBean.getLoginIp( ));
        usingDevice.setLoginPort( deviceLoginBean.getLoginPort( ));
        usingDevice.setLoginUserName( deviceLoginBean.getLoginUserName( ));
        usingDevice.setLoginPassword( deviceLoginBean.getLoginPassword( ));
        usingDevice.setLoginProtocol( deviceLoginBean.getLoginProtocol( ));
        usingDevice.setLoginDeviceType( deviceLoginBean.getLoginDeviceType( ));
        usingDevice.setDeviceID( ""+System.currentTimeMillis( ) );
        return usingDevice;
    }

    /**
     * Inverse of ChannelInfoBeanToData, using the same Gson round trip and returning null for null
     * input.
     */
    public static ChannelInfoBean ChannelDataToBean( ChannelDataBean channelDataBean ){
        if( channelDataBean != null ){
            Gson gson = new Gson(  );
            String str = gson.toJson( channelDataBean );
            ChannelInfoBean channelInfoBean = gson.fromJson( str, ChannelInfoBean.class );
            if( channelInfoBean != null ) {
                return channelInfoBean;
            }
        }
        return null;
    }

    @Deprecated
    public  static String getRtspAddPassWord( String url, String user, String password ){
        return url;
    }

    public  static String getRtspAndUser( String url, String user, String password ){

        if(  ( !TextUtils.isEmpty( password ) || !TextUtils.isEmpty( user )  ) && !url.contains( "@" ) ){
            url =  url.replace( "rtsp://", "rtsp://" + user + ":" + password + "@" );
        }
        return url;
    }

    /**
     * Returns "" for null or empty input. Hashes the bytes of the platform default charset and
     * returns 32 lowercase hex digits.
     */
    public static String stringToMD5(String plainText ) {
        if (TextUtils.isEmpty(plainText) ) {
            return "";
        }
        try {
            byte[] secretBytes = MessageDigest.getInstance( "md5" ).digest( plainText.getBytes( ) );
            // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a yields 31
            // digits until padded.
            String md5code = new BigInteger( 1, secretBytes ).toString( 16 );
            // left-pad with zeros to 32 hex digits
            for( int i = md5code.length( ); i < 32; i++ ) {
                md5code = "0" + md5code;
            }
            return md5code;

        } catch (NoSuchAlgorithmException e) {

            // MD5 is a standard MessageDigest algorithm, so this is reached only if the runtime
            // lacks it.
            throw new RuntimeException( "没有这个md5算法！" + plainText );

        }
    }
}
