/*
 * Shows one month of transactions for a single category, or for an "other" income or expense
 * bucket, in an expandable list. initData copies baseCalendar, which setTimeMillis may have moved,
 * into calendar. shiftMonth then moves calendar by whole months and rebuilds currentDate from it,
 * so the two stay in step. loadGroups fetches the month's breakdown for categoryId into groups3,
 * and getChildTransactions queries each group's transactions by category id, year and month. The
 * title is set once, and the add button opens an add screen already set to this category, with a
 * flag that blocks repeat taps until the result arrives.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velmefen.common.ui.ActionMode;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.CategoryGroup;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.sync.TransactionDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TransListByMonthCategoryActivity extends TransGroupListActivity
      implements View.OnClickListener
{
   private Button prevButton;
   private Button nextButton;
   private IncExpCategoryListAdapter adapter;
   /**
    * Category id, or a negative code: -2 means other expense, and any other negative means other
    * income.
    */
   private int categoryId = 0;
   /**
    * Defaults to the current time unless setTimeMillis gets a positive value.
    */
   private Calendar baseCalendar = Calendar.getInstance();
   private ArrayList groups3;
   /**
    * Makes updateTitle compute the title only on its first call.
    */
   private boolean titleSet = false;
   private boolean adding = false;

   /**
    * Field 2 is Calendar.MONTH; for example, a calendar on 15 January with offset -1 moves to 15
    * December of the previous year, and currentDate follows.
    */
   private void shiftMonth(int offset)
   {
      this.calendar.add(Calendar.MONTH, offset);
      this.currentDate = calendar.getTime();
   }

   private void updateDates()
   {
      dateButton.setText(DateFormat.format(
            getString(R.string.num_year_num_month_desc), this.currentDate));
      dateButton.setText(DateFormat.format(
            getString(R.string.num_year_num_month_desc), this.currentDate));

      Calendar prevCalendar = (Calendar) calendar.clone();
      prevCalendar.add(Calendar.MONTH, -1);
      Calendar nextCalendar = (Calendar) calendar.clone();
      nextCalendar.add(Calendar.MONTH, 1);

      prevButton.setText(DateFormat.format("MM" + getString(R.string.month_desc),
            prevCalendar.getTime()));
      nextButton.setText(DateFormat.format("MM" + getString(R.string.month_desc),
            nextCalendar.getTime()));
   }

   @Override
   protected final ArrayList getChildTransactions(int index)
   {
      // Indexes past the end of groups3 yield no children.
      if (index > this.groups3.size() - 1) {
         return null;
      }

      CategoryGroup group = (CategoryGroup) this.groups3.get(index);
      // Children are chosen by the group's category id within currentDate's year and month.
      ArrayList localList = TransactionDao.getByYearMonth(group.getCategory().getId(), currentDate.getYear(), currentDate
            .getMonth());

      return localList;
   }

   public final void setTimeMillis(long timeMillis)
   {
      // Zero or a negative value leaves baseCalendar at the current time.
      if (timeMillis > 0L) {
         baseCalendar.setTimeInMillis(timeMillis);
      }
   }

   public final void initData()
   {
      super.initData();

      TransListByMonthCategoryLauncher.readIntentExtras(this);

      // The clone means month navigation never moves baseCalendar, and shiftMonth(0) brings
      // currentDate in line with the calendar.
      this.calendar = (Calendar) this.baseCalendar.clone();
      this.shiftMonth(0);
   }

   public final void setCategoryId(int categoryId)
   {
      this.categoryId = categoryId;
   }

   @Override
   protected final void loadGroups()
   {
      this.groups3 = MonthlyStats.getMonthlyBreakdown(this.currentDate.getYear(),
            this.currentDate.getMonth(), this.categoryId);

      resetGroups(groups3);
   }

   @Override
   protected final void updateTitle()
   {
      if (!titleSet) {
         String title;

         // -2 gives "other" plus expense; any other negative gives "other" plus income, joined
         // with no separator.
         if (categoryId < 0) {
            int ident = categoryId == -2 ? R.string.expense : R.string.income;
            title = String.format("%1$s%2$s", getString(R.string.other), getString(ident));
         } else {
            // For a real category, the name comes from the first group, so groups3 must hold at
            // least one entry when this runs.
            CategoryGroup group = (CategoryGroup) groups3.get(0);
            title = group.getCategory().getName();
         }

         navBar.setTitle(title);
         titleSet = true;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent)
   {
      switch (requestCode) {
      // Clears the add guard for any result code, including a cancelled add.
      case 1:
         this.adding = false;
         break;
      }
   }

   @Override
   public void onClick(View paramView)
   {
      int op = 0;
      int id = paramView.getId();

      if (id == R.id.nbBtnLeft) {
         goBack();
      } else if ((id != R.id.btnPrev) && (id != R.id.btnNext) && (id != R.id.btnDate)) {
         if (id == R.id.nbBtnEdit) {
            Intent intent = new Intent(this, TransListByKeywordActivity.class);
            startActivity(intent);
         }
         else if (id == R.id.nbBtnAdd) { // add a record
            if (this.adding) {
               return;
            }
            this.adding = true;

            // The category's kind decides income or expense, and op is 1 only for income.
            Category selCategory = Category.findById(this.categoryId);
            IncomeExpenseTrans trans = null;
            CategoryKind categoryKind = selCategory.getKind();

            if (categoryKind == CategoryKind.Inc) {
               trans = new IncomeExpenseTrans(CategoryKind.Inc);
               op = 1;
            }
            else {
               trans = new IncomeExpenseTrans(CategoryKind.Exp);
            }

            trans.setCategory(selCategory);

            Date today = new Date();
            // Outside today's month, currentDate is moved to day 1 and becomes the new record's
            // date.
            if ((this.currentDate.getYear() != today.getYear()) || (this.currentDate.getMonth() != today.getMonth())) {
               this.currentDate.setDate(1);
               trans.setDate(this.currentDate);
            }

            Intent intent = TransTabLauncher.createWithObject(this.activity, op, trans);
            this.activity.startActivityForResult(intent, 1);
         }
      } else {
         if (id == R.id.btnPrev) {
            op = -1;
         } else if (id == R.id.btnNext) {
            op = 1;
         }

         if (id == R.id.btnDate) {
            // The date control resets the calendar to baseDate, then shifts by 0.
            this.calendar.setTime(this.baseDate);
         }

         // Moves the month, refreshes the labels, then reloads.
         this.shiftMonth(op);

         updateDates();
         onSyncChanged(SyncType.TRANS);
      }
   }

   protected final void initViews()
   {
      super.initViews();

      // The title starts empty and is filled in once by updateTitle.
      navBar.setTitle("");
      navBar.setButtonClickListener(this);

      navBar.setMode(ActionMode.EDIT_AND_ADD);

      Button editButton = (Button) navBar.findViewById(R.id.nbBtnEdit);
      editButton.setText("");
      editButton.setBackgroundResource(R.drawable.navbtn_search_click);
      editButton.setOnClickListener(this);

      Button addButton = (Button) navBar.findViewById(R.id.nbBtnAdd);
      addButton.setText("");
      addButton.setBackgroundResource(R.drawable.navbtn_add_click);

      // -2 is LayoutParams.WRAP_CONTENT, with a 20 px left margin.
      LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(-2, -2);
      btnLayout.setMargins(20, 0, 0, 0);
      addButton.setLayoutParams(btnLayout);
      addButton.setOnClickListener(this);

      this.prevButton = (Button) findViewById(R.id.btnPrev);
      this.prevButton.setOnClickListener(this);
      this.nextButton = (Button) findViewById(R.id.btnNext);
      this.nextButton.setOnClickListener(this);
      this.dateButton = (Button) findViewById(R.id.btnDate);
      this.dateButton.setOnClickListener(this);

      // Runs after the buttons are looked up, since updateDates writes to all three.
      updateDates();
   }

   @Override
   protected final void createGroupAdapter()
   {
      // createAdapter returns this field, which stays null until this method has run.
      this.adapter = new IncExpCategoryListAdapter(this, this.groups3, this.groups);
      this.listView.setAdapter(this.adapter);
   }

   @Override
   protected final BaseExpandableListAdapter createAdapter()
   {
      return this.adapter;
   }
}
