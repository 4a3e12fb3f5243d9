/*
 * Shows a scrollable list of Facebook friends to invite and rewards energy for each one invited.
 * show() clears the list and fetches friends if logged in; otherwise a connect button runs login
 * first and then the same fetch. Friends not yet invited are shuffled, capped at 25 and bound to
 * 25 prebuilt rows, all checked. Pictures load lazily for rows near the viewport as the list
 * scrolls. Taps toggle rows and the reward label follows the checked count. Send passes the
 * checked friends to the helper and, on success, credits energy, records names, saves and hides.
 */
package com.velnenix.berrykingnew.objects.facebook;

import com.velnenix.berrykingnew.analytics.EasyTracker;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.engine.ScrollView;
import com.velnenix.berrykingnew.input.TapDetector;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.dialogs.Dialog;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.resources.StringsResources;
import com.velnenix.berrykingnew.scenes.IScene;
import com.velnenix.berrykingnew.utils.FacebookHelper;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;
import com.google.android.gms.analytics.HitBuilders;
import com.sromku.simple.fb.entities.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class FacebookInviteDialog extends Dialog {

	/**
	 * In the shown code this is only the initial capacity of items, which grows to
	 * numberOfFriendsToInvite rows.
	 */
	private final int itemsNumber = 10;
	private final int itemHeight = 86;
	private final int itemSpacing = 0;
	/**
	 * Number of rows past the last visible one whose pictures are loaded ahead of scrolling.
	 */
	private final int preloadItemsNumber = 5;
	/**
	 * This is both the number of prebuilt rows and the cap on friends shown, and setProfilesList
	 * relies on the profile list never exceeding it.
	 */
	private final int numberOfFriendsToInvite = 25;
	private IScene scene;
	private IResourceManager resManager;
	private FacebookHelper facebookHelper;
	private Model model;
	private Font font;
	private TaskSprite background;
	private ScrollView scrollView;
	private TaskSprite header;
	private TaskSprite title;
	private TaskSprite preloader;
	private Label noFriendsText;
	private ArrayList<ListItem> items;
	private ArrayList<Profile> profiles;
	private TaskSprite selectAllBtn;
	private TaskSprite selectAllTick;
	private TaskSprite sendBtn;
	private TaskSprite rewardLine;
	private Label rewardText;
	
	private boolean isAllSelected;
	
	private TaskSprite facebookConnectSprite;
	
	private int visibleItemsStartIndex;
	private int visibleItemsEndIndex;
	
	public FacebookInviteDialog(IScene _scene, IResourceManager _resourceManager) {
		super(_resourceManager);
		
		scene = _scene;
		resManager = _resourceManager;
		facebookHelper = scene.getActivity().getFacebookHelper();
		model = scene.getActivity().getModel();
		
		font = (Font) resManager.getResourceValue("PoetsenFont24");
		
		final TapDetector tapDetector = new TapDetector(new TapDetector.ITapDetectorListener() {
			@Override
			public void onTap(TapDetector pTapDetector, TouchEvent pTouchEvent) {
				// Every row under the tap flips its check and the reward is recounted. The
				// select-all flag and tick stay unchanged.
				for (ListItem item : getItems()) 
					if (item.contains(pTouchEvent.getX(), pTouchEvent.getY())) {
						item.setChecked(!item.isChecked());
						updateReward();
					}
			}
		});
		
		background = new TaskSprite(46, 146, (TextureRegion) resManager.getResourceValue("PopupAcornsBuyPanel")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The scroll view sees every touch. Taps are detected only while it is not
				// scrolling, and a scrolling gesture is consumed by returning true.
				scrollView.onTouchEvent(pSceneTouchEvent);
				if (!scrollView.isScrolling()) {
					tapDetector.onTouchEvent(pSceneTouchEvent);
					return false;
				} else
					return true;
			}
		};
		backgroundSprite.attachChild(background);
		
		float offsetX = StagePosition.applyH(6) + background.getX();
		float offsetY = StagePosition.applyH(6) + background.getY();
		
		// The clipped area keeps the panel width and trims 8 scaled units from its height.
		scrollView = new ScrollView(new ClippingEntity(0, 0, (int)background.getWidth(), 
				(int)(background.getHeight() - StagePosition.applyV(8)), 
				getX() + offsetX, 
				getY() + offsetY)) {
			@Override
			public void onScroll(ScrollDetector scrollDetector,	TouchEvent touchEvent, float pDistanceX, float pDistanceY) {
				super.onScroll(scrollDetector, touchEvent, pDistanceX, pDistanceY);
				// Before profiles are set there are no bound rows to load pictures for, so
				// updateList is skipped.
				if (profiles != null)
					updateList();
			}
		};
		scrollView.setPosition(offsetX, offsetY);
		backgroundSprite.attachChild(scrollView);
		
		header = new TaskSprite(129, -86, (TextureRegion) resManager.getResourceValue("InviteHeader"));
		backgroundSprite.attachChild(header);
		
		title = new TaskSprite(132, 47, (TextureRegion) resManager.getResourceValue("InviteTitle"));
		backgroundSprite.attachChild(title);
		
		TextureRegion preloaderTexture = (TextureRegion) resManager.getResourceValue("InvitePreloader");
		preloaderTexture.setFlippedHorizontal(true);
		
		preloader = new TaskSprite(182, 287, preloaderTexture, 1);
		preloader.setVisible(false);
		preloader.setRotationCenter(preloader.getWidth() / 2, preloader.getHeight() / 2);
		// Spins the loader one full turn per second, endlessly; it is visible only while friends
		// are being fetched.
		preloader.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
		backgroundSprite.attachChild(preloader);
		
		String noFriendsString = StringsResources.FACEBOOK_INVITE_NO_FRIENDS;
		noFriendsText = new Label(233, 338, font, noFriendsString, HorizontalAlign.CENTER, VerticalAlign.CENTER, noFriendsString.length());
		noFriendsText.setColor(0.390625f, 0.25f, 0.0390625f);
		noFriendsText.setVisible(false);
		backgroundSprite.attachChild(noFriendsText);
		
		items = new ArrayList<FacebookInviteDialog.ListItem>(itemsNumber);
		
		selectAllBtn = new TaskSprite(30, 542, (TextureRegion) resManager.getResourceValue("InviteSelectBtn")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					// Toggles between selecting all rows and selecting none on touch down.
					setSelectAll(!isAllSelected() ? true : false);
					return true;
				}
				return false;
			}
		};
		backgroundSprite.attachChild(selectAllBtn);
		
		selectAllTick = new TaskSprite(47, 547, (TextureRegion) resManager.getResourceValue("InviteCheck"));
		backgroundSprite.attachChild(selectAllTick);
		
		sendBtn = new TaskSprite(285, 542, (TextureRegion) resManager.getResourceValue("InviteSendBtn")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sendInvites();
					return true;
				}
				return false;
			}
		};
		backgroundSprite.attachChild(sendBtn);
		
		// All rows are built once and reused, placed 86 scaled units apart; show() hides them
		// again through clear().
		for (int i = 0; i < numberOfFriendsToInvite; i++) {
			ListItem listItem = new ListItem();	
			listItem.setVisible(true);
			listItem.setPosition(StagePosition.applyH(5), StagePosition.applyV(i * (itemHeight + itemSpacing) + 2));
			scrollView.getWrapper().attachChild(listItem);
			items.add(listItem);
		}
		
		rewardLine = new TaskSprite(180, 482, (TextureRegion) resManager.getResourceValue("InviteRewardLine"));
		backgroundSprite.attachChild(rewardLine);
		
		rewardText = new Label(375, 509, font, "+ 0", HorizontalAlign.RIGHT, VerticalAlign.CENTER, 5);
		backgroundSprite.attachChild(rewardText);
		
		facebookConnectSprite = new TaskSprite(104, 301, (TextureRegion) resourceManager.getResourceValue("FacebookConnectLarge")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The isVisible check keeps this button inert once it is hidden after login.
				if(pSceneTouchEvent.isActionDown() && isVisible()) {
					showLoginDialog();
					return true;
				}
				return false;
			}
		};
		backgroundSprite.attachChild(facebookConnectSprite);
	}
	
	/**
	 * Expects at most numberOfFriendsToInvite profiles, one per prebuilt row. A null or empty list
	 * shows the no-friends text and leaves the rows hidden; otherwise rows are filled and all
	 * checked, and pictures for the visible range are requested.
	 */
	public void setProfilesList(ArrayList<Profile> pProfiles) {
		showPreloader(false);
		scrollView.reset();
		
		this.profiles = pProfiles;
		if (this.profiles == null || this.profiles.size() == 0) {
			noFriendsText.setVisible(true);
			return;
		}
		
		for (int i = 0; i < this.profiles.size(); i++) {
			items.get(i).setProfile(this.profiles.get(i));
			items.get(i).showName();
			items.get(i).setVisible(true);
		}
		setSelectAll(true);
		
		updateList();
		// Wrapper height is the scrollable distance beyond the viewport. At scale 1, 10 profiles
		// give 860, so a 400-high viewport scrolls 460; 3 profiles give 258, which clamps to 0, so
		// the list does not scroll.
		scrollView.setWrapperHeight(Math.max(0, StagePosition.applyV(this.profiles.size() * (itemHeight + itemSpacing))
				- scrollView.getContainer().getHeight()));
	}
	
	private void updateList() {
		float itemSize = StagePosition.applyV(itemHeight + itemSpacing);
		
		// At scale 1, with currentY -200 and a 400-high container, start is 2 (200/86 truncated)
		// and end is 7 (600/86 + 1), so pictures load for rows 2 through 11, including the 5
		// preloaded rows.
		visibleItemsStartIndex = (int)Math.max(0, -scrollView.getCurrentY() / itemSize);
		visibleItemsEndIndex = (int)Math.min(profiles.size(), (-scrollView.getCurrentY() + scrollView.getContainer().getHeight()) / itemSize + 1);
		
		for (int i = visibleItemsStartIndex; i < Math.min(profiles.size(), visibleItemsEndIndex + preloadItemsNumber); i++) 
			items.get(i).showPicture();
	}
	
	protected List<ListItem> getItems() {
		return items;
	}
	
	protected void showPreloader(boolean bShow) {
		preloader.setVisible(bShow);
	}
	
	/**
	 * Counts only the first profiles.size() rows, since the rest hold no profile; 4 checked rows
	 * show "+ " followed by 4 times the reward constant.
	 */
	protected void updateReward() {
		int selectedItems = 0;
		if (profiles != null)
			for (int i = 0; i < profiles.size(); i++)
				if (items.get(i).isChecked())
					selectedItems++;
		
		rewardText.setText("+ " + (selectedItems * Constants.FRIEND_INVITE_REWARD));
	}
	
	/**
	 * Returns every row to an unchecked, hidden state and drops the profiles, so scroll and reward
	 * updates do nothing until a new list arrives. Clearing pictureShown and unloading each
	 * picture texture lets the next list load fresh pictures.
	 */
	protected void clear() {
		super.reset();
		noFriendsText.setVisible(false);
		for (ListItem item : items) {
			item.setChecked(false);
			item.setVisible(false);
			item.pictureShown = false;
			if (item.profilePicture != null) {
				item.profilePicture.detachSelf();
				Constants.engine.getTextureManager().unloadTexture(item.profilePicture.getTextureRegion().getTexture());
			}
		}
		rewardText.setText("+ 0");
		profiles = null;
	}
	
	/**
	 * The tick follows the flag even when no profiles are set; row checks and the reward change
	 * only when a list is present.
	 */
	protected void setSelectAll(boolean bSelectAll) {
		isAllSelected = bSelectAll;
		selectAllTick.setVisible(bSelectAll);
		if (profiles != null) {
			for (int i = 0; i < profiles.size(); i++)
				items.get(i).setChecked(bSelectAll);
			updateReward();
		}
	}
	
	protected boolean isAllSelected() {
		return isAllSelected;
	}
	
	private void sendInvites() {
		final ArrayList<String> friendsIDs = new ArrayList<String>();
		final ArrayList<String> friendsNames = new ArrayList<String>();
		
		// Hidden rows are skipped, so rows past the profile count never contribute.
		for (ListItem item : getItems()) 
			if (item.isVisible() && item.isChecked()) {
				friendsIDs.add(item.getProfile().getId());
				friendsNames.add(item.getProfile().getName());
			}
		// With nothing selected the helper is not called.
		if (friendsIDs.size() == 0)
			return;
		
		facebookHelper.inviteFriends(friendsIDs.toArray(new String[friendsIDs.size()]), 
				StringsResources.FACEBOOK_INVITE_MESSAGE, new Callback<List<String>>() {
			@Override
			public void onCallback(List<String> invitedFriends) {				
				// Google analytics tag
				EasyTracker easyTracker = EasyTracker.getInstance();
				// The event label is the number of friends reported invited, or 0 for null.
				easyTracker.send(new HitBuilders.EventBuilder()
				    .setCategory("Facebook")
				    .setAction("Invite Friends")
				    .setLabel(Integer.toString(invitedFriends != null ? invitedFriends.size() : 0))
				    .build());
				
				if (invitedFriends != null && invitedFriends.size() > 0) {
					
					// Energy follows the count the helper reports, while the names appended below
					// are all the selected names.
					model.addEnergy(invitedFriends.size() * Constants.FRIEND_INVITE_REWARD);
					
					// Names are joined with a trailing ", " and appended to the stored string,
					// which obtainProfilesList searches to drop friends already invited.
					String names = "";
					for (String name : friendsNames) {
						names += name + ", ";
					}
					model.setInvitedFriends(model.getInvitedFriends() + names);
					
					// Save data
					scene.getActivity().saveData();
	
					
					// The dialog closes only after a non-empty invite result; otherwise it stays
					// open.
					hide();
				}			
			}
		});
	}
	
	@Override
	public void show() {
		boolean loggedIn = facebookHelper.isLoggedIn();
		clear();
		// The connect button shows only when logged out, and the fetch starts after the base
		// show().
		facebookConnectSprite.setVisible(!loggedIn);
		super.show();
		
		if (loggedIn)
			obtainProfilesList();
	}
	
	private void showLoginDialog() {
		facebookHelper.login(new Callback<Boolean>() {
			@Override
			public void onCallback(Boolean loggedIn) {
				// On success the friend list is fetched and the connect button hidden; on failure
				// the button stays visible.
				if (loggedIn)
					obtainProfilesList();
				
				facebookConnectSprite.setVisible(!loggedIn);
			}
		});
	}
	
	private void obtainProfilesList() {
		// The spinner stays up until the helper calls back. A null list then hides it and shows
		// nothing, not even the no-friends text.
		showPreloader(true);
		
		facebookHelper.getFriendsList(new Callback<List<Profile>>() {
			@Override
			public void onCallback(List<Profile> returnedFriendsList) {
				showPreloader(false);
				if (returnedFriendsList != null) {
					// Remove already invited
					for (int i = 0; i < returnedFriendsList.size();) 
						if (model.getInvitedFriends().contains(returnedFriendsList.get(i).getName()))
							returnedFriendsList.remove(i);
						else
							i++;
					
					// Shuffling before the cap shows a random subset of up to 25 each time.
					Collections.shuffle(returnedFriendsList);
					
					// Display only limited number of friends
					ArrayList<Profile> targetFriendsList = new ArrayList<Profile>(numberOfFriendsToInvite);
					for (int i = 0; i < Math.min(numberOfFriendsToInvite, returnedFriendsList.size()); i++)
						targetFriendsList.add(returnedFriendsList.get(i));
					
					setProfilesList(targetFriendsList);
				}
			}
		});
	}
	
	@Override
	public boolean contains(float pX, float pY) {
		// A point counts as inside when the base test or either button's bounds contain it.
		return super.contains(pX, pY)
				|| selectAllBtn.contains(pX, pY)
				|| sendBtn.contains(pX, pY);
	}
	
	/**
	 * One reusable row holds a background, a check mark, a first name and a lazily loaded picture.
	 * The check state is the checkbox's visibility, so isChecked and setChecked share that single
	 * source.
	 */
	class ListItem extends Entity {
		private Profile profile;
		private TaskSprite profilePicture;
		private TaskSprite back;
		private TaskSprite checkbox;
		private Label friendName;
		
		private boolean pictureLoaded;
		private boolean pictureShown;
		
		ListItem() {
			back = new TaskSprite(0, 0, (TextureRegion)resManager.getResourceValue("InviteItem"), 0);
			attachChild(back);
			
			checkbox = new TaskSprite(2, 10, (TextureRegion)resManager.getResourceValue("InviteCheck"), 1);
			checkbox.setVisible(false);
			attachChild(checkbox);
			
			friendName = new Label(142, 44, font, "", HorizontalAlign.LEFT, VerticalAlign.CENTER, 128);
			friendName.setColor(0.390625f, 0.25f, 0.0390625f);
			attachChild(friendName);
		}
		
		Profile getProfile() {
			return profile;
		}
		
		boolean isChecked() {
			return checkbox.isVisible();
		}
		
		void setChecked(boolean bChecked) {
			checkbox.setVisible(bChecked);
		}
		
		void setProfile(Profile profile) {
			this.profile = profile;
		}
		
		void showName() {
			friendName.setText(profile.getFirstName());
		}
		
		void showPicture() {
			// pictureShown is set before the asynchronous load, so repeated scroll updates request
			// each picture only once. A null result leaves the row without a picture until clear()
			// resets the flag.
			if (pictureShown)
				return;
			
			pictureShown = true;
			facebookHelper.loadPicture(profile.getPicture(), new Callback<TextureRegion>() {
				@Override
				public void onCallback(TextureRegion pictureTextureRegion) {
					if (pictureTextureRegion != null) {
						profilePicture = new TaskSprite(62, 16, 54, 54, pictureTextureRegion, 2);	
						attachChild(profilePicture);
						pictureLoaded = true;
					}
				}
			});
		}
		
		boolean isPictureLoaded() {
			return pictureLoaded;
		}
		
		/**
		 * Hit-testing uses the bounds of the row's background.
		 */
		boolean contains(float pX, float pY) {
			return back.contains(pX, pY);
		}
	}
}
