/*
 * Builds the toolbar strip of a play cell: a background layout holding three image buttons
 * anchored from the right edge, an extra-info text to their left and a title text filling the
 * remaining width. Images, paddings, text styling and backgrounds come from the IResource taken
 * from the parent CellWindow. The title and button images are looked up through the parent's play
 * window manager using the cell's position. A button can be lit steadily or made to blink: a
 * per-button Timer posts messages to the Handler, which flips that button between focus and normal
 * state on the Handler's thread. reInit swaps the resource set and then reloads images and text.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.FlashMode;
import com.android.dahua.dhplaycomponent.windowcomponent.listener.IResource;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CommonUtils;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.UCImageView;

import java.util.Timer;
import java.util.TimerTask;

public class CellWindowBar extends RelativeLayout {
	/**
	 * Fixed ids let the RelativeLayout rules (LEFT_OF) inside mBarBG reference sibling views, so
	 * each must stay distinct.
	 */
	final int textID = 0x5F000001;
	final int button1ID = 0x5F000002;
	final int button2ID = 0x5F000003;
	final int button3ID = 0x5F000004;
	final int exTextID = 0x5F000005;
	UCImageView mButton1;
	UCImageView mButton2;
	UCImageView mButton3;
	TextView mExTextView;
	/**
	 * One blink timer per button index 0 to 2. An entry stays non-null after cancel, so
	 * startShining always creates a new Timer, because a cancelled java.util.Timer cannot schedule
	 * again.
	 */
	Timer[] mTimer = new Timer[3];
	/**
	 * Inner layout holding every child; its background switches between the focus and normal
	 * looks, while the outer view keeps the play-window background.
	 */
	RelativeLayout mBarBG;
	CellWindow mParentWin;
	TextView mTextView;
	
	private  IResource mResource ;

	protected void showFocus() {
		if(mBarBG != null) {
			mResource.setToolbarFocusBackground(mBarBG);
		}
		 
	}

	protected void lostFocus() {
		if(mBarBG != null) {
			mResource.setToolbarNormalBackground(mBarBG);
		}
		 
	}

	/**
	 * Bound to the Looper of the constructing thread, so toggles requested from timer threads run
	 * there. msg.what carries the button index and each message toggles that button once, so a 500
	 * ms period gives one on-off cycle per second.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			UCImageView button = getBtnByIndex(msg.what);
			if (button != null) {
				if (button.isFocus()) {
					button.setNormalState();
				} else {
					button.setFocusState();
				}
			}
		}
	};

	public CellWindowBar(Context context, CellWindow parent) {
		super(context);
		mParentWin = parent;
		// mResource must be set before initCellWindowBar, because every Add* step reads it.
		mResource = mParentWin.getCusResource();
		initCellWindowBar(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setToolbarImageVisible(int iIndex, int iVisible) {
		// Indexes above 2 are ignored silently; negative ones fall through to the error log.
		if (iIndex > 2) {
			return;
		}

		if (iIndex == 0) {
			mButton1.setVisibility(iVisible);
		} else if (iIndex == 1) {
			mButton2.setVisibility(iVisible);
		} else if (iIndex == 2) {
			mButton3.setVisibility(iVisible);
		} else {
			DHPlayerLog.error("setToolbarImageVisible fail " + iIndex);
		}
	}
	
	public void setToolbarImage(int iIndex, String szName) {
		// The view name comes from the caller, and only the normal image is replaced; the focus
		// image stays as loaded before. An index outside 0 to 2 still queries the resource but
		// changes nothing.
		int resId = mResource.getToolbarImageID(iIndex, szName, true);

		if (iIndex == 0) {
			mButton1.setNormalSrc(CommonUtils.loadBitmap(getContext(), resId));
		} else if (iIndex == 1) {
			mButton2.setNormalSrc(CommonUtils.loadBitmap(getContext(), resId));
		} else if (iIndex == 2) {
			mButton3.setNormalSrc(CommonUtils.loadBitmap(getContext(), resId));
		}
	}

	public void setToolbarExInfo(String szInfo) {

		mExTextView.setText(szInfo);
	}

	/**
	 * FlashMode.Normal lights the button steadily; any other mode starts blinking with delay 0, so
	 * the first toggle happens at once. Returns false only for an index above 2.
	 */
	public boolean startShining(int ibtn, FlashMode mode) {
		if (ibtn > 2) {
			return false;
		}

		if (mode == FlashMode.Normal) {
			UCImageView button = getBtnByIndex(ibtn);
			if (button != null) {
				button.setFocusState();
			}

		} else {
			// Stops a blink already running on this button so that two timers do not toggle it
			// together.
			if (mTimer[ibtn] != null) {
				mTimer[ibtn].cancel();
			}

			// Daemon timer, so a blink that is never stopped does not keep the process alive.
			mTimer[ibtn] = new Timer(true);
			mTimer[ibtn].schedule(new BtnTimerTask(ibtn), 0, 500);
		}

		return true;
	}

	public boolean stopShining(int ibtn, FlashMode mode) {
		if (ibtn > 2) {
			return false;
		}
		if (mode == FlashMode.Normal) {
			UCImageView button = getBtnByIndex(ibtn);
			if (button != null) {
				button.setNormalState();
			}
		} else {
			// Stopping the timer first keeps later ticks from flipping the button back after it is
			// reset below.
			if (mTimer[ibtn] != null) {
				mTimer[ibtn].cancel();
			}

			UCImageView button = getBtnByIndex(ibtn);
			if (button != null) {
				button.setNormalState();
			}
		}

		return true;
	}

	/**
	 * Resolves a button image from the toolbar text of the window at this cell's position. Returns
	 * 0 when the bar has no parent or no manager. During construction the bar is not yet attached,
	 * so the first images load with id 0 and real ones come only through reLoadResource.
	 */
	private int getResourceID(int buttonIndex, boolean isNormal) {
		if (getParent() != null) {
			if (mParentWin != null && mParentWin.getPlayWindowManager() != null) {
				int windex = mParentWin.getPlayWindowManager()
						.getWinIndexByPostion(mParentWin.getPosition());

				String szViewName = mParentWin.getPlayWindowManager()
						.getToolbarText(windex);

				int resid = mResource.getToolbarImageID(buttonIndex,
						szViewName, isNormal);
				return resid;
			}
		}
		return 0;
	}

	private void AddButton1(Context context, RelativeLayout Bar) {
		mButton1 = new UCImageView(context);
		mButton1.setId(button1ID);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Button 1 anchors the row at the right edge; button 2 sits left of it and button 3 left
		// of button 2.
		params.addRule(ALIGN_PARENT_RIGHT, TRUE);
		params.addRule(CENTER_VERTICAL);
		mButton1.setLayoutParams(params);
		// Only button 1 uses the right-edge padding; the other two use the gap value as right
		// padding to space themselves from their right neighbour.
		mButton1.setPadding(0, 0, mResource.getImageBtnPaddingRight(), 0);
		mButton1.setNormalSrc(CommonUtils.loadBitmap(context,
				getResourceID(0, true)));
		mButton1.setFocusSrc(CommonUtils.loadBitmap(context,
				getResourceID(0, false)));
		mButton1.setTouchEnable(false);
		Bar.addView(mButton1);
	}

	private void AddButton2(Context context, RelativeLayout Bar) {
		mButton2 = new UCImageView(context);
		mButton2.setId(button2ID);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(LEFT_OF, button1ID);
		params.addRule(CENTER_VERTICAL);
		mButton2.setLayoutParams(params);
		mButton2.setPadding(0, 0, mResource.getImageBtnGap(), 0);
		mButton2.setNormalSrc(CommonUtils.loadBitmap(context,
				getResourceID(1, true)));
		mButton2.setFocusSrc(CommonUtils.loadBitmap(context,
				getResourceID(1, false)));
		mButton2.setTouchEnable(false);
		Bar.addView(mButton2);
	}

	private void AddButton3(Context context, RelativeLayout Bar) {
		mButton3 = new UCImageView(context);
		mButton3.setId(button3ID);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(LEFT_OF, button2ID);
		params.addRule(CENTER_VERTICAL);
		mButton3.setLayoutParams(params);
		mButton3.setPadding(0, 0, mResource.getImageBtnGap(), 0);
		mButton3.setNormalSrc(CommonUtils.loadBitmap(context,
				getResourceID(2, true)));
		mButton3.setFocusSrc(CommonUtils.loadBitmap(context,
				getResourceID(2, false)));
		mButton3.setTouchEnable(false);
		Bar.addView(mButton3);
	}

	public void refreshToolbar() {
		mResource.setToolbarProperty(mTextView);

		int postion = mParentWin.getPosition();
		if (mParentWin.getPlayWindowManager() != null) {
			int windex = mParentWin.getPlayWindowManager().getWinIndexByPostion(
					postion);

			mTextView.setText(mParentWin.getPlayWindowManager().getToolbarText(
					windex));
		} else {
			mTextView.setText("");
		}
	}

	/**
	 * Runs on the Timer thread, so it only posts the button index to the Handler and never touches
	 * views itself.
	 */
	class BtnTimerTask extends TimerTask {
		int mIndex = 0;

		BtnTimerTask(int i) {
			mIndex = i;
		}

		@Override
		public void run() {
			Message message = new Message();
			message.what = mIndex;
			handler.sendMessage(message);
		}
	}

	private void AddText(Context context, RelativeLayout Bar) {
		// MATCH_PARENT width combined with LEFT_OF the extra text makes the title fill the space
		// between the left edge and that text.
		LayoutParams tVem = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tVem.addRule(LEFT_OF, exTextID);
		tVem.addRule(CENTER_VERTICAL);
		mTextView = new TextView(context);
		mTextView.setId(textID);
		mResource.setToolbarProperty(mTextView);
		mTextView.setPadding(mResource.getTextPaddingLeft(), 0, 0, 0);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTextView.setLayoutParams(tVem);
		mTextView.setSingleLine();
		// A marquee needs single-line text, an endless repeat limit (-1) and focusability in touch
		// mode to keep scrolling long titles.
		if(mResource.isToolbarTextMarquee()) {
			mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			mTextView.setMarqueeRepeatLimit(-1);
			mTextView.setFocusableInTouchMode(true);
		}
		Bar.addView(mTextView);
	}

	private void AddExText(Context context, RelativeLayout Bar) {
		LayoutParams tVem = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tVem.addRule(LEFT_OF, button3ID);
		tVem.addRule(CENTER_VERTICAL);
		mExTextView = new TextView(context);
		mExTextView.setId(exTextID);
		mResource.setToolbarProperty(mExTextView);
		mExTextView.setPadding(mResource.getImageBtnGap(), 0, mResource.getImageBtnGap(), 0);
		mExTextView.setGravity(Gravity.CENTER_VERTICAL);
		mExTextView.setLayoutParams(tVem);
		mExTextView.setSingleLine();
		Bar.addView(mExTextView);
	}

	private void initCellWindowBar(Context context) {

		// One pixel of padding on the left, right and bottom lets the outer background show as a
		// thin frame around mBarBG.
		setPadding(1, 0, 1, 1);
		mResource.setPlayWinBackground(this);

		mBarBG = new RelativeLayout(getContext());
		LayoutParams rlms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mBarBG.setLayoutParams(rlms);
		addView(mBarBG);

		AddButton1(context, mBarBG);
		AddButton2(context, mBarBG);
		AddButton3(context, mBarBG);
		AddText(context, mBarBG);
		AddExText(context, mBarBG);


	}

	/**
	 * Returns null for any index other than 0, 1 or 2; callers check for null before using the
	 * result.
	 */
	private UCImageView getBtnByIndex(int i) {
		if (i == 0) {
			return mButton1;
		} else if (i == 1) {
			return mButton2;
		} else if (i == 2) {
			return mButton3;
		}
		return null;
	}

	/**
	 * Reloads both states of all three buttons through getResourceID, which yields non-zero ids
	 * only once the bar is attached.
	 */
	public void reLoadResource() {
		mButton1.setNormalSrc(CommonUtils.loadBitmap(getContext(),
				getResourceID(0, true)));
		mButton1.setFocusSrc(CommonUtils.loadBitmap(getContext(),
				getResourceID(0, false)));
		mButton2.setNormalSrc(CommonUtils.loadBitmap(getContext(),
				getResourceID(1, true)));
		mButton2.setFocusSrc(CommonUtils.loadBitmap(getContext(),
				getResourceID(1, false)));
		mButton3.setNormalSrc(CommonUtils.loadBitmap(getContext(),
				getResourceID(2, true)));
		mButton3.setFocusSrc(CommonUtils.loadBitmap(getContext(),
				getResourceID(2, false)));
		mResource.setPlayWinBackground(this);
	}

	/**
	 * Cancels every blink timer, resets all three buttons and reloads the title as refreshToolbar
	 * does, but without reapplying the text styling.
	 */
	public void showDefaultView() {

		for (int i = 0; i < 3; i++) {
			if (mTimer[i] != null) {
				mTimer[i].cancel();
			}
		}
		mButton1.setNormalState();
		mButton2.setNormalState();
		mButton3.setNormalState();

		int postion = mParentWin.getPosition();
		if (mParentWin.getPlayWindowManager() != null) {
			int windex = mParentWin.getPlayWindowManager().getWinIndexByPostion(
					postion);

			mTextView.setText(mParentWin.getPlayWindowManager().getToolbarText(
					windex));
		} else {
			mTextView.setText("");
		}
	}

	/**
	 * The new resource must be stored first, because both reloading calls read mResource.
	 */
	protected void reInit(Context context, IResource resource) {
		this.mResource = resource;
		reLoadResource();
		refreshToolbar();
	}

}
