/*
 * Shows one step of a sync progress list as a title plus an icon whose background is a frame
 * animation. setState maps each StepState to a text color and an animation resource. It then posts
 * a FrameAnimationRunnable carrying the new AnimationDrawable to the icon's message queue.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;

public class SyncStateStepView extends LinearLayout {

	protected ViewGroup itemView;

	protected Context context;

	protected TextView titleView;

	protected ImageView stepIcon;

	public SyncStateStepView(final Context context) {
		super(context);

		this.context = context;
		initViews();
	}

	public SyncStateStepView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view itself. itemView is therefore this
		// layout, and the lookups search its inflated children.
		this.itemView = (ViewGroup) inflater.inflate(R.layout.wdgt_sync_stat_step_item, this, true);

		this.titleView = (TextView) this.itemView.findViewById(R.id.tvTitle);
		this.stepIcon = (ImageView) this.itemView.findViewById(R.id.ivStep);
	}

	public final void setTitle(final int title) {
		this.titleView.setText(title);
	}

    /**
     * Lazily builds a table from StepState ordinal to case number: WAITING 1, PROGRESSING 2,
     * COMPLETED 3, and 0 for any other state. The static table is filled on first use and shared
     * by all instances.
     */
    private static int[] getStepStateMap()
    {
        int[] stepStateMap = SyncStateStepView.stepStateMap;

        if(stepStateMap == null)
        {
            stepStateMap = new int[StepState.values().length];

            try {
				stepStateMap[StepState.COMPLETED.ordinal()] = 3;
			} catch (final NoSuchFieldError ignored) {
			}
            try {
				stepStateMap[StepState.PROGRESSING.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) {
			}
            try {
				stepStateMap[StepState.WAITING.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) {
			}
            SyncStateStepView.stepStateMap = stepStateMap;
        }

        return stepStateMap;
    }

    private static int stepStateMap[];
    
	/**
	 * 根据状态变动显示
	 */
	public final void setState(final StepState state) {

        // Waiting keeps the gray text and the waiting animation. Progressing uses black text and
        // the progressing animation. Completed keeps the gray text with the completed animation.
        // Any other state passes 0 to DateUtils.getColor and keeps the waiting animation.
        int textColor = R.drawable.black_gray;
        int anim = R.anim.anim_sync_stat_step_waiting_view;
        switch (getStepStateMap()[state.ordinal()])
        {
        case 1:
            break;

        case 2:
            textColor = R.drawable.black;
            anim = R.anim.anim_sync_stat_step_progressing_view;
            break;

        case 3:
            anim = R.anim.anim_sync_stat_step_completed_view;
            break;

        default:
            textColor = 0;
            break;
        }
        titleView.setTextColor(DateUtils.getColor(textColor));
        stepIcon.setBackgroundDrawable(getResources().getDrawable(anim));
        // The cast requires the chosen anim resource to inflate to an AnimationDrawable.
        AnimationDrawable animation = (AnimationDrawable)stepIcon.getBackground();
        stepIcon.post(
    			new FrameAnimationRunnable(this, animation));
	}

}
