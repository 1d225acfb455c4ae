/*
 * Checks the options hub's category, tag and people lists by scripted steps through AppDriver.run,
 * then reads the stored rows back through CategorySync, TagSync and PersonalDao to confirm what
 * the screens did. Helpers find a category or person by scanning its full list by name, join tag
 * names into a bracketed string, and fake a drag by sending a touch down on one list row and a
 * touch up on another, since the step language has no drag. Refusal dialogs are read from the dump
 * by their message and button labels.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.PersonType;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.CategorySync;
import com.velmefen.mhmoney.sync.PersonalDao;
import com.velmefen.mhmoney.sync.TagSync;

/** Issue 10: the options hub and its category, tag and people lists. */
public class OptionListsJobTest extends AppDriver {


    @Test
    public void expenseCategoryAddedWithSubRenamedAndDeleted() throws Exception {
        // a transaction on 食物 first, so that one is in use
        run("wait 3500", "tap btnTransEdit", "tap txtPrice", "tap btnNum5", "tap btnPanelDone", "tap btnItemSave");
        // One script: add a top-level category and open it from row 30 of the list, add a child,
        // go back and long-tap row 0, which holds the transaction above, then open the new
        // category's editor, try to delete it while it has a child, and rename it; button3 closes
        // each refusal dialog.
        String out = run("tap nbBtnRight", "tap trExpItem", "tap nbBtnAdd", "type edtName 宠物", "tap nbBtnRight",
                "pick lvList 30", "tap nbBtnAdd", "type edtName 猫粮", "tap nbBtnRight", "key BACK",
                "longtap txtTitle 0", "tap button3",
                "tap nbBtnEdit", "pick lvList 30", "tap btnEdit 0", "tap btnItemDel", "tap button3",
                "type edtName 宠物用品", "tap nbBtnRight", "tap nbBtnRight", "pick lvList 30");
        assertTrue(out, out.contains("nbTitle: 支出项目"));
        assertTrue(out, out.contains("nbTitle: 宠物\nnbBtnEdit: 编辑\nnbBtnAdd: 新增\ntxtTitle: 猫粮"));
        assertTrue(out, out.contains("message=“食物”已有记录使用，不能删除此支出项目 [我知道了]"));
        assertTrue(out, out.contains("message=该项目下还有子项目，不能删除 [我知道了]"));
        assertTrue(out, out.contains("nbTitle: 宠物用品"));
        Category pet = find(CategoryKind.Exp, "宠物用品");
        // The rename keeps the child under the category.
        assertEquals(1, pet.getChildren().size());

        // Row 0 is now the child inside the renamed category; button1 confirms each delete, child
        // first, so the parent is childless when its own delete comes.
        out = run("longtap txtTitle 0", "tap button1", "key BACK",
                "tap nbBtnEdit", "pick lvList 30", "tap btnEdit 0", "tap btnItemDel", "tap button1");
        assertTrue(out, out.contains("message=确定要删除支出项目“猫粮”吗？ [确定] [取消]"));
        assertTrue(out, out.contains("message=确定要删除支出项目“宠物用品”吗？ [确定] [取消]"));
        assertEquals(null, find(CategoryKind.Exp, "宠物用品"));
        // The top-level expense count is back to 30 once both new categories are gone.
        assertEquals(30, CategorySync.listForType(CategoryKind.Exp, false).size());
    }

    @Test
    public void incomeCategoryKeepsItsKind() throws Exception {
        // Adds a new income category, opens it from row 20 and adds a child beneath it.
        String out = run("wait 3500", "tap nbBtnRight", "tap trIncItem", "tap nbBtnAdd", "type edtName 理财",
                "tap nbBtnRight", "pick lvList 20", "tap nbBtnAdd", "type edtName 基金", "tap nbBtnRight");
        assertTrue(out, out.contains("nbTitle: 收入项目\nnbBtnEdit: 编辑\nnbBtnAdd: 新增\ntxtTitle: 职业工薪"));
        assertTrue(out, out.contains("nbTitle: 新建收入项目"));
        assertTrue(out, out.contains("nbTitle: 理财\nnbBtnEdit: 编辑\nnbBtnAdd: 新增\ntxtTitle: 基金"));
        Category money = find(CategoryKind.Inc, "理财");
        // The child inherits the income kind of its parent.
        assertEquals(CategoryKind.Inc, ((Category) money.getChildren().get(0)).getKind());
        assertEquals(null, find(CategoryKind.Exp, "理财"));
    }

    @Test
    public void tagsAddedSortedRenamedAndDeleted() throws Exception {
        // Two tags are added and the list is put into edit mode for reordering.
        String out = run("wait 3500", "tap nbBtnRight", "tap trTag", "tap nbBtnAdd", "type edtName 旅行", "tap nbBtnRight",
                "tap nbBtnAdd", "type edtName 装修", "tap nbBtnRight", "tap nbBtnEdit");
        assertTrue(out, out.contains("txtTitle: 旅行\ntxtTitle: 装修"));
        // Moves row 1 onto row 0, so the two tags swap places before edit mode ends.
        drag(1, 0);
        // After the swap, row 1 is the tag added first, and that one is renamed.
        out = run("wait 50", "tap nbBtnRight", "tap txtTitle 1", "type edtName 旅游", "tap nbBtnRight");
        assertTrue(out, out.contains("txtTitle: 装修\ntxtTitle: 旅行"));
        assertTrue(out, out.contains("txtTitle: 装修\ntxtTitle: 旅游"));
        out = run("longtap txtTitle 0", "tap button1", "wait 300");
        assertTrue(out, out.contains("toast: 删除成功"));
        // Only the renamed tag remains, so the long-tap on row 0 deleted the other one.
        assertEquals("[旅游]", names(TagSync.getTagList()));
    }

    @Test
    public void personAddedEditedAndDeleted() throws Exception {
        // The type is picked from row 1 of the wheel before the name and contact are typed.
        String out = run("wait 3500", "tap nbBtnRight", "tap trPersonal", "tap nbBtnRight", "wait 600",
                "pick wheelMain 1", "tap btnPanelDone", "type edtName 李四", "type edtContact 13800000000", "tap nbBtnRight");
        assertTrue(out, out.contains("txtType: 往来对象"));
        assertTrue(out, out.contains("txtTitle: 往来对象\ntxtTitle: 中国银行"));
        Person li = person("李四");
        assertEquals(PersonType.exchangedPerson, li.getType());
        assertEquals("13800000000", li.getContact());

        // Row 6 of the people list is the person just added; the address edit must be stored.
        run("tap txtTitle 6", "type edtAddr 北京", "tap nbBtnRight");
        assertEquals("北京", person("李四").getAddress());
        out = run("tap txtTitle 6", "tap btnItemDel", "tap button1");
        assertTrue(out, out.contains("message=确定要删除“李四”吗？ [确定] [取消]"));
        assertEquals(null, person("李四"));
    }

    @Test
    public void duplicateTagAndEmptyOrOverlongCategoryNameAreRefused() throws Exception {
        // The second tag with the same name is refused and its editor stays open.
        String out = run("wait 3500", "tap nbBtnRight", "tap trTag", "tap nbBtnAdd", "type edtName 旅行", "tap nbBtnRight",
                "tap nbBtnAdd", "type edtName 旅行", "tap nbBtnRight");
        assertTrue(out, out.contains("toast: 该标签已存在，请更换\nnbBtnLeft: 关闭\nnbTitle: 新建标签"));
        // a tag may keep its own name
        out = run("tap nbBtnLeft", "tap txtTitle 0", "type edtName 旅行", "tap nbBtnRight");
        assertTrue(out, out.contains("toast: 保存成功"));
        // A name of only a space is refused with the prompt to enter a name.
        out = run("key BACK", "tap trExpItem", "tap nbBtnAdd", "type edtName  ", "tap nbBtnRight");
        assertTrue(out, out.contains("toast: 请输入项目名称\nnbBtnLeft: 关闭\nnbTitle: 新建支出项目"));
        out = run("type edtName 一二三四五六七八九十十", "tap nbBtnRight"); // over ten characters
        // An eleven-character name fails to save and leaves the editor open.
        assertTrue(out, out.contains("toast: 保存失败\nnbBtnLeft: 关闭\nnbTitle: 新建支出项目"));
        // Only the first tag was stored, and no expense category was added.
        assertEquals(1, TagSync.getTagList().size());
        assertEquals(30, CategorySync.listForType(CategoryKind.Exp, false).size());
    }

    @Test
    public void parentWheelOffersNoneWhenTheKindHasNoCategoriesLeft() throws Exception {
        run("wait 3500");
        // every income category a user may delete, children first, as the list screen deletes them
        for (Object parent : CategorySync.listForType(CategoryKind.Inc, false)) {
            // Categories marked as system are left in place; everything else goes.
            if (((Category) parent).isSystem())
                continue;
            for (Object child : ((Category) parent).getChildren())
                CategorySync.delete(((Category) child).getId());
            CategorySync.delete(((Category) parent).getId());
        }
        String out = run("tap nbBtnRight", "tap trIncItem", "tap nbBtnAdd", "type edtName 理财", "tap trPCategory");
        // With no income category left to offer, the parent wheel lists only the none entry.
        assertTrue(out, out.contains("btnPanelDone: 完成\ntext1: <无>\n"));
        out = run("tap btnPanelDone", "tap nbBtnRight");
        assertTrue(out, out.contains("toast: 保存成功"));
        // The category saved without a parent still keeps the income kind.
        assertEquals(CategoryKind.Inc, find(CategoryKind.Inc, "理财").getKind());
    }

    @Test
    public void personHoldingAnAccountIsNotDeleted() throws Exception {
        // from the editor or the list
        run("wait 3500", "tap nbBtnRight");
        Person bank = person("中国银行");
        AccountDao.balancedGroups(false); // loaded first, as the account screens do
        // The new account belongs to the person's id, which makes the person undeletable.
        AccountDao.save(new Account(0, "中行卡", AccountType.Current, 1, bank.getPersonId()));
        // The delete is tried from the person's editor, with button3 closing the refusal, and then
        // from the list's long-tap, with button1 confirming, and both must fail.
        String out = run("tap trPersonal", "tap txtTitle 1", "tap btnItemDel", "tap button3",
                "tap nbBtnLeft", "longtap txtTitle 1", "tap button1", "wait 300");
        assertTrue(out, out.contains("message=“中国银行”名下还有账户，不能删除 [我知道了]"));
        assertTrue(out, out.contains("toast: 删除失败"));
        assertTrue(person("中国银行") != null);
    }

    /** A finger put on row `from` of the top window's list and lifted on row `to` (the steps have no drag). */
    private static void drag(int from, int to) {
        // The last root view is the window on top, where the list is looked up.
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = (ListView) roots.get(roots.size() - 1).findViewById(R.id.lvList);
        // getChildAt counts only rows now laid out on screen, so both indexes must be visible
        // rows.
        list.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, list.getChildAt(from)));
        list.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, list.getChildAt(to)));
    }

    private static MotionEvent finger(int action, View row) {
        long now = SystemClock.uptimeMillis();
        // Touches the centre of the row in the list's coordinates, with no modifier keys held.
        return MotionEvent.obtain(now, now, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
    }

    private static Category find(CategoryKind kind, String name) {
        for (Object c : CategorySync.listForType(kind, false))
            if (((Category) c).getName().equals(name))
                return (Category) c;
        return null;
    }

    private static Person person(String name) {
        for (Object p : PersonalDao.all())
            if (((Person) p).getName().equals(name))
                return (Person) p;
        return null;
    }

    /**
     * Gives a string such as "[旅游]", matched whole by the tag test.
     */
    private static String names(ArrayList tags) {
        List<String> names = new ArrayList<>();
        for (Object t : tags)
            names.add(((Tag) t).getTagName());
        return names.toString();
    }
}
