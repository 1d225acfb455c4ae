/*
 * A vertical container whose header sits above a ListView, hidden by a negative top margin. On
 * first layout the list is found as child 2, and this view becomes its touch listener. While the
 * list is at its top, dragging moves the header down by half the finger distance and switches
 * between the pull and release states. Lifting starts ScrollToTopTask or ReboundTask. The
 * package-private fields are the state shared with those tasks and RefreshHandler, all of which
 * receive this view. finishRefresh() ends a refresh by setting STATE_DONE and starting a rebound.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;

/**
 * 这是一个下拉刷新容器，包含一个header和一个list。
 * 
 */
public class PullRefreshView extends LinearLayout implements View.OnTouchListener {

	/**
	 * 正在下拉，尚未到达释放刷新的位置
	 */
	static final int STATE_PULL_TO_REFRESH = 0;

	/**
	 * 可以刷新，按下释放就可以刷新
	 */
	static final int STATE_RELEASE_TO_REFRESH = 1;

	/**
	 * 正在刷新
	 */
	static final int STATE_REFRESHING = 2;

	/**
	 * 完成
	 */
	static final int STATE_DONE = 3;

	/**
	 * 刷新监听
	 */
	RefreshListener listener;

	/**
	 * 位移
	 */
	private float startY;

	/**
	 * 下拉头
	 */
	View headerView;

	/**
	 * 下拉头的偏离位移
	 */
	int headerOffset;

	/**
	 * 最小位移距离
	 */
	private int touchSlop;

	/**
	 * 状态指示器
	 */
	private ProgressBar progressBar;

	/**
	 * 当前状态
	 */
	int refreshState = STATE_DONE;

	/**
	 * The state that the header text was last updated for. onTouch records it after each handled
	 * move.
	 */
	private int lastState = refreshState;

	/**
	 * 布局文件ID
	 */
	private int layoutId = -1;

	/**
	 * 是否附加List
	 */
	private boolean listAttached;

	/**
	 * 箭头
	 */
	private ImageView arrowImage;

	/**
	 * 显示状态文字
	 */
	private TextView statusText;

	/**
	 * 更新日期文字
	 */
	private TextView updatedText;

	Handler handler = new RefreshHandler(this);

	/**
	 * 那个要显示刷新数据的数据列表
	 */
	private ListView listView;

	/**
	 * 列表是否处于可下拉状态
	 */
	private boolean pulling;

	ViewGroup.MarginLayoutParams headerParams;

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflated without a parent and added as child 0. onLayout therefore expects a ListView at
		// index 2, counting this header, or its cast throws.
		headerView = LayoutInflater.from(context).inflate(R.layout.wdgt_pull_refresh_listview_head, null, true);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pull_refresh_progress);
		arrowImage = (ImageView) headerView.findViewById(R.id.pull_refresh_image);
		statusText = (TextView) headerView.findViewById(R.id.pull_refresh_text);
		updatedText = (TextView) headerView.findViewById(R.id.pull_refresh_updated);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();

		setOrientation(VERTICAL);
		addView(headerView, 0);

		// A 42 dp negative top margin hides the header. The same value is the resting margin that
		// the touch logic compares against.
		headerOffset = -DateUtils.dipToPx(context, 42);
		headerParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
		headerParams.topMargin = headerOffset;
	}

	/**
	 * 休眠10毫秒
	 */
	static void sleepShortly() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes nothing when refreshState equals lastState. STATE_DONE has no branch here.
	 */
	final void updateHeader() {
		if (lastState != refreshState) {
			if (refreshState == STATE_PULL_TO_REFRESH) {
				statusText.setText(getResources().getString(R.string.pull_refresh));
				progressBar.setVisibility(View.GONE);
			} else if (refreshState == STATE_RELEASE_TO_REFRESH) {
				statusText.setText(getResources().getString(R.string.release_refresh));
				progressBar.setVisibility(View.GONE);
			} else if (refreshState == STATE_REFRESHING) {
				statusText.setText(getResources().getString(R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 结束刷新，收回下拉头
	 */
	public final void finishRefresh() {
		refreshState = STATE_DONE;
		new ReboundTask(this).execute();
	}

	/**
	 * 设置刷新监听
	 */
	public final void setOnRefreshListener(RefreshListener refreshListener, int layout) {
		listener = refreshListener;
		layoutId = layout;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs only on the first changed layout.
		if (changed && !listAttached) {
			listView = (ListView) getChildAt(2);
			listView.setOnTouchListener(this);
			listAttached = true;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {

		View firstVisibleChild = listView.getChildAt(0);

		// Pulling is allowed only when position 0 is shown with its top flush against the list;
		// otherwise the header is snapped back to hidden. A list with no child views also counts
		// as pullable.
		if (firstVisibleChild != null) {
			if ((listView.getFirstVisiblePosition() == 0) && (firstVisibleChild.getTop() == 0)) {
				// startY is reset only when pulling begins, so a drag that scrolls the list up to
				// its top is measured from that moment.
				if (!pulling) {
					// 可以拖动刷新的列表
					startY = event.getRawY();
				}
				pulling = true;
			} else {
				if (headerParams.topMargin != headerOffset) {
					headerParams.topMargin = headerOffset;
					headerView.setLayoutParams(headerParams);
				}
				pulling = false;
			}
		} else {
			pulling = true;
		}

		boolean consumed = false;
		if (pulling) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				int offset = (int) (event.getRawY() - startY);

				// Because touchSlop is positive, this amounts to a downward move of at least
				// touchSlop. A smaller or upward move returns false so the list scrolls normally.
				if (((offset > 0) || (headerParams.topMargin > headerOffset)) && offset >= touchSlop) {
					if (refreshState != STATE_REFRESHING) {
						// The state uses the margin left by the previous move. Once the header is
						// fully shown (margin above 0), the state becomes release-to-refresh.
						if (headerParams.topMargin > 0) {
							refreshState = STATE_RELEASE_TO_REFRESH;
						} else {
							refreshState = STATE_PULL_TO_REFRESH;
						}

						// Example: at density 3 the offset is -126 px, and a 300 px drag gives a
						// margin of 150 - 126 = 24.
						headerParams.topMargin = (offset / 2) + headerOffset;
						headerView.setLayoutParams(headerParams);
					}
				} else {
					return consumed;
				}
				break;

			// Up, cancel and any other action land here. A header past the threshold scrolls to
			// the refresh position, while a pulled one rebounds. STATE_REFRESHING and STATE_DONE
			// start nothing.
			default:
				if (refreshState == STATE_RELEASE_TO_REFRESH) {
					new ScrollToTopTask(this).execute();
				} else if (refreshState == STATE_PULL_TO_REFRESH) {
					new ReboundTask(this).execute();
				}
				break;
			}

			// During a pull, the list's pressed and focus states are cleared, lastState is
			// recorded, and the event is consumed.
			if (refreshState == STATE_PULL_TO_REFRESH || refreshState == STATE_RELEASE_TO_REFRESH) {
				updateHeader();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastState = refreshState;
				consumed = true;
			}
		}

		return consumed;
	}

}
