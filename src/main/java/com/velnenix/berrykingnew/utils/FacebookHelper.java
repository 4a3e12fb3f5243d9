/*
 * Wraps the Simple Facebook library and the SDK Session for one Activity, covering login, logout,
 * a login check, timeline posts, invitable-friend lookup, invites and loading a remote picture
 * into an AndEngine texture. The constructor sets the library's global configuration before
 * fetching its instance, and handleOnResume fetches it again. Publish, friend and invite requests
 * are posted to the activity's UI thread, and their results come back through AndEngine Callback
 * objects, with false or null for failure, cancel or exception.
 */
package com.velnenix.berrykingnew.utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.velnenix.berrykingnew.R;
import com.velnenix.berrykingnew.analytics.EasyTracker;
import com.velnenix.berrykingnew.engine.ExtendedBitmapTexture;
import com.velnenix.berrykingnew.resources.StringsResources;
import com.velnenix.berrykingnew.vo.Constants;
import com.google.android.gms.analytics.HitBuilders;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.Callback;

public class FacebookHelper {

    private Activity activity;
    /**
     * Public profile, friends and publish permissions; the builder is told not to ask for all of
     * them at once.
     */
    private final Permission[] permissions;
    private final SimpleFacebookConfiguration configuration;

    private SimpleFacebook simpleFacebook;

    public FacebookHelper(Activity activity) {
        this.activity = activity;
        permissions = new Permission[] { Permission.PUBLIC_PROFILE, Permission.USER_FRIENDS, Permission.PUBLISH_ACTION};
        configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(activity.getResources().getString(R.string.app_id))
                .setPermissions(permissions)
                .setDefaultAudience(SessionDefaultAudience.FRIENDS)
                .setAskForAllPermissionsAtOnce(false)
                .build();
        // Set before getInstance, so the instance fetched next picks up this app id, these
        // permissions and the friends audience.
        SimpleFacebook.setConfiguration(configuration);
        simpleFacebook = SimpleFacebook.getInstance(activity);
    }

    /**
     * Reports true after a completed post, also sending a Facebook/Share analytics event, and
     * false on failure or exception; onThinking does nothing. The feed content comes entirely from
     * string resources.
     */
    public void postOnTimeline(final Callback callback) {
        OnPublishListener onPublishListener = new OnPublishListener() {
            @Override
            public void onFail(String reason) {
                callback.onCallback(false);
            }

            @Override
            public void onException(Throwable throwable) {
                callback.onCallback(false);
            }

            @Override
            public void onThinking() {

            }

            @Override
            public void onComplete(String postId) {
                EasyTracker easyTracker = EasyTracker.getInstance();
                easyTracker.send(new HitBuilders.EventBuilder().setCategory("Facebook").setAction("Share").build());
                callback.onCallback(true);
            }
        };
        final Feed feed = new Feed.Builder().setName(StringsResources.FACEBOOK_SHARE_TITLE)
                .setDescription(StringsResources.FACEBOOK_SHARE_DESCRIPTION)
                .setPicture(StringsResources.FACEBOOK_PICTURE_LINK)
                .setLink(StringsResources.FACEBOOK_SHARE_LINK)
                .build();

        // Only the publish call is posted, so this method returns before any result arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                simpleFacebook.publish(feed, true, onPublishListener);
            }
        });

    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return simpleFacebook.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Replaces the instance from the constructor with a fresh lookup for the same activity.
     */
    public void handleOnResume() {
        simpleFacebook = SimpleFacebook.getInstance(activity);
    }

    /**
     * Asks for invitable friends with id, name, first name and a 64x64 square picture; the
     * callback gets the list, or null when the request fails.
     */
    public void getFriendsList(final Callback<List<Profile>> callback) {
        OnFriendsListener onFriendsListener = new OnFriendsListener() {

            @Override
            public void onComplete(List<Profile> friends) {
                callback.onCallback(friends);
            }

            @Override
            public void onFail(String reason) {
                callback.onCallback(null);
            }
        };

        PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
        pictureAttributes.setHeight(64);
        pictureAttributes.setWidth(64);
        pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

        final Profile.Properties properties = new Profile.Properties.Builder()
                .add("id")
                .add("name")
                .add("first_name")
                .add("picture", pictureAttributes)
                .build();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                simpleFacebook.getInvitableFriends(properties, onFriendsListener);
            }
        });
    }

    /**
     * Downloads the image on a background thread through AsyncTaskLoader and builds a region
     * covering the whole texture; the callback runs afterwards on the UI thread and gets null if
     * an IOException, including a malformed URL, stopped the work.
     */
    public void loadPicture(final String pictureURL, final Callback<TextureRegion> callback) {
        IAsyncCallback asyncCallback = new IAsyncCallback() {
            TextureRegion textureRegion;
            @Override
            public void workToDo() {
                try {
                    final URL url = new URL(pictureURL);
                    ITexture texture = new ExtendedBitmapTexture() {
                        @Override
                        protected InputStream onGetInputStream() throws IOException {
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            return new BufferedInputStream(input);
                        }
                    };
                    // Needs Constants.engine to be set; the texture is loaded before the region is
                    // taken from (0,0) to its full width and height.
                    Constants.engine.getTextureManager().loadTexture( texture );
                    textureRegion = TextureRegionFactory.extractFromTexture(texture, 0, 0, texture.getWidth(), texture.getHeight(), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                callback.onCallback(textureRegion);
            }
        };
        new AsyncTaskLoader().execute(asyncCallback);
    }

    /**
     * The callback gets the ids the library reports as invited, or null on cancel, exception or
     * failure.
     */
    public void inviteFriends(String[] friendsIDs, String inviteMessage, final Callback<List<String>> callback) {
        OnInviteListener onInviteListener = new OnInviteListener() {
            @Override
            public void onComplete(List<String> invitedFriends, String requestId) {
                callback.onCallback(invitedFriends);
            }

            @Override
            public void onCancel() {
                callback.onCallback(null);
            }

            @Override
            public void onException(Throwable throwable) {
                callback.onCallback(null);
            }

            @Override
            public void onFail(String reason) {
                callback.onCallback(null);
            }
        };
        // comma-separated id list: strip the brackets added by Arrays.toString
        String friendsIDsAsString = (Arrays.toString(friendsIDs));
        // For {"12","34"} Arrays.toString gives "[12, 34]" and this leaves "12, 34", so ids end up
        // separated by a comma and a space; an empty array gives "".
        final String toParam = friendsIDsAsString.substring(1, friendsIDsAsString.length() - 1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                simpleFacebook.invite(toParam, inviteMessage, onInviteListener, null);
            }
        });
    }

    /**
     * False with no active session; true when the session is open, or when it is in
     * CREATED_TOKEN_LOADED and its granted permissions include every read permission in the
     * configuration.
     */
    public boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        if (session != null) {
            if (session.isOpened()) {
                return true;
            }
            else if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                List<String> permissions = session.getPermissions();
                if (permissions.containsAll(configuration.getReadPermissions())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports true at once when already logged in; otherwise opens the active session for
     * public_profile and user_friends and reports whether the session is open each time the status
     * callback fires.
     */
    public void login(final Callback callback) {
        if (!isLoggedIn()) {
            Session.openActiveSession(activity, true, Arrays.asList("public_profile", "user_friends"), new Session.StatusCallback() {

                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    callback.onCallback(session.isOpened());
                }
            });
        }
        else {
            callback.onCallback(true);
        }
    }

    /**
     * Closes and clears the cached token of any session that is not already closed, then clears
     * the active session in every case.
     */
    public void logout() {
        Session session = Session.getActiveSession();
        if (session != null) {
            if (!session.isClosed()) {
                session.closeAndClearTokenInformation();
            }
        }
        Session.setActiveSession(null);
    }



}
