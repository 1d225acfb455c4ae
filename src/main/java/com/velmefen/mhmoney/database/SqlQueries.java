package com.velmefen.mhmoney.database;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;

/**
 * 从字符串资源中加载的数据库名称、版本及SQL语句。
 */
public final class SqlQueries {
    /**
     * 数据库版本
     */
    public static final String dbVersion = DateUtils.getString(R.string.dbVersion);
    /**
     * 此处定义数据库的数据库名
     */
    public static final String dbName = DateUtils.getString(R.string.dbName);

    //----------------------------------------------- //MBMoneyTransactionType TransactionType begin-----------------------------------------------------//
    /**
     * TransactionType insert sql
     */
    public static final String saveTransactionType = DateUtils.getString(R.string.saveTransactionType);
    //----------------------------------------------- //MBMoneyTransactionType  end-----------------------------------------------------//

    //----------------------------------------------- //MBMoneyTransaction begin-----------------------------------------------------//

    /**
     * Money trans save sql
     */
    public static final String saveMoneyTrans = DateUtils.getString(R.string.saveMoneyTrans);

    /**
     * Money trans update sql
     */
    public static final String updateMoneyTrans = DateUtils.getString(R.string.updateMoneyTrans);

    /**
     * trans insert sql of TransactionDao: in account before out account
     */
    public static final String insertTransaction = DateUtils.getString(R.string.insertTransaction);

    /**
     * trans update sql of TransactionDao: in account before out account
     */
    public static final String updateTransaction = DateUtils.getString(R.string.updateTransaction);

    /**
     * delete the journal rows linked to a trans
     */
    public static final String deleteTransactionLinks = DateUtils.getString(R.string.deleteTransactionLinks);

    /**
     * delete the tag links of a trans
     */
    public static final String deleteLinkReferences = DateUtils.getString(R.string.deleteLinkReferences);

    /**
     * delete Money trans by ID
     */
    public static final String deleteMoneyTransById = DateUtils.getString(R.string.deleteMoneyTransById);

    /**
     * deleteAll Money trans
     */
    public static final String deleteAllMoneyTrans = DateUtils.getString(R.string.deleteAllMoneyTrans);

    /**
     * select max Money trans ID
     */
    public static final String selectMaxMoneyTransID = DateUtils.getString(R.string.selectMaxMoneyTransID);

    /**
     * load trans by id
     */
    public static final String loadMoneyTransByID = DateUtils.getString(R.string.loadMoneyTransByID);

    /**
     * load trans by UUID
     */
    public static final String loadMoneyTransByUUID = DateUtils.getString(R.string.loadMoneyTransByUUID);

    /**
     * get trans list by date
     */
    public static final String getTransListByDate = DateUtils.getString(R.string.getTransListByDate);

    /**
     * get trans list by category type
     */
    public static final String getTransListByCategoryType = DateUtils.getString(R.string.getTransListByCategoryType);

    /**
     * get trans list by account
     */
    public static final String getTransListByAccount = DateUtils.getString(R.string.getTransListByAccount);

    /**
     * get trans list by account ID
     */
    public static final String getTransListByAccountWithZero = DateUtils.getString(R.string.getTransListByAccountWithZero);

    /**
     * delete trans by account ID
     */
    public static final String deleteTransactionByAccountID = DateUtils.getString(R.string.deleteTransactionByAccountID);

    /**
     * get all trans list
     */
    public static final String getAllTransList = DateUtils.getString(R.string.getAllTransList);

    /**
     * get trans list by input parent category ID
     */
    public static final String transactionListByParentCategory = DateUtils.getString(R.string.transactionListByParentCategory);

    /**
     * select all trans by accountID
     */
    public static final String selectAllTransByAccountID = DateUtils.getString(R.string.selectAllTransByAccountID);

    /**
     * logic delete trans by transID
     */
    public static final String logicDeleteTransById = DateUtils.getString(R.string.logicDeleteTransById);

    /**
     * logic delete all trans records whose categoryID is what we want
     */
    public static final String logicDeleteTransByCateId = DateUtils.getString(R.string.logicDeleteTransByCateId);

    /**
     * logic delete all trans records whose accountID is what we want
     */
    public static final String logicDeleteTransByAccountID = DateUtils.getString(R.string.logicDeleteTransByAccountID);

    /**
     * search trans by keys
     */
    public static final String searchTransactionByKey = DateUtils.getString(R.string.searchTransactionByKey);

    /**
     * search trans stat with category
     */
    public static final String transactionStatsListByCategory = DateUtils.getString(R.string.transactionStatsListByCategory);

    /**
     * search trans stat with account
     */
    public static final String transactionStatsListByAccount = DateUtils.getString(R.string.transactionStatsListByAccount);

    /**
     * search trans stat with parent category
     */
    public static final String transactionStatsListByParentCategory = DateUtils.getString(R.string.transactionStatsListByParentCategory);

    /**
     * search transaction stat list with parent category by trans type
     */
    public static final String transStatsListWithParentCategoryByTransType = DateUtils.getString(R.string.transStatsListWithParentCategoryByTransType);

    /**
     * search transaction stat list with parent category for both expense and income
     */
    public static final String transStatsListWithParentCategoryWithIncExp = DateUtils.getString(R.string.transStatsListWithParentCategoryWithIncExp);

    /**
     * search transstat with account by year
     */
    public static final String transactionStatsListByAccountAllYear = DateUtils.getString(R.string.transactionStatsListByAccountAllYear);
    /**
     * search transstat with yearMonth
     */
    public static final String transactionStatsListWithYearMonth = DateUtils.getString(R.string.transactionStatsListWithYearMonth);
    //----------------------------------------------- //MBMoneyTransaction  end-----------------------------------------------------//

    //----------------------------------------------- MBMoneyAccount begin-----------------------------------------------//

    /**
     * Select Account by UUID
     */
    public static final String loadAccountByUUID = DateUtils.getString(R.string.loadAccountByUUID);

    /**
     * Insert Account
     */
    public static final String saveAccount = DateUtils.getString(R.string.saveAccount);

    /**
     * Update Account
     */
    public static final String updateAccount = DateUtils.getString(R.string.updateAccount);

    /**
     * Get Account List
     */
    public static final String getAccountList = DateUtils.getString(R.string.getAccountList);

    /**
     * Get All Account List
     */
    public static final String getAllAccountList = DateUtils.getString(R.string.getAllAccountList);

    /**
     * Delete Account by ID
     */
    public static final String deleteAccountById = DateUtils.getString(R.string.deleteAccountById);

    /**
     * Check Account is exist
     */
    public static final String checkAccount = DateUtils.getString(R.string.checkAccount);
    /**
     * selectMaxID
     */
    public static final String selectMaxAccountID = DateUtils.getString(R.string.selectMaxAccountID);

    /**
     * selectDefaultCurrency
     */
    public static final String defaultCurrency = DateUtils.getString(R.string.defaultCurrency);
    /**
     * loadAccountByID
     */
    public static final String loadAccountById = DateUtils.getString(R.string.loadAccountById);

    /**
     * loadAccountBySysID
     */
    public static final String loadAccountBySysId = DateUtils.getString(R.string.loadAccountBySysId);
    /**
     * modifyBalance
     */
    public static final String modifyBalance = DateUtils.getString(R.string.modifyBalance);
    /**
     * logoutAccount
     */
    public static final String logoutAccount = DateUtils.getString(R.string.logoutAccount);
    /**
     * logicDeleteAccountById
     */
    public static final String logicDeleteAccountById = DateUtils.getString(R.string.logicDeleteAccountById);
    //----------------------------------------------- MBMoneyAccount end-----------------------------------------------//

    //----------------------------------------------- MBMoneyAccountType begin-----------------------------------------------//

    /**
     * AccountTypeList
     */
    public static final String accountTypeList = DateUtils.getString(R.string.accountTypeList);

    /**
     * mobileUsedAccountTypeList
     */
    public static final String mobileUsedAccountTypeList = DateUtils.getString(R.string.mobileUsedAccountTypeList);

    /**
     * Insert AccountType
     */
    public static final String saveAccountType = DateUtils.getString(R.string.saveAccountType);

    //----------------------------------------------- MBMoneyAccountType end-----------------------------------------------//

    //----------------------------------------------- MBMoneyCurrency begin-----------------------------------------------//
    /**
     * Insert MoneyCurrency
     */
    public static final String saveMoneyCurrency = DateUtils.getString(R.string.saveMoneyCurrency);

    /**
     * currencyList
     */
    public static final String currencyList = DateUtils.getString(R.string.currencyList);

    /**
     * Update MoneyCurrency
     */
    public static final String updateMoneyCurrency = DateUtils.getString(R.string.updateMoneyCurrency);

    /**
     * loadCurrencyById
     */
    public static final String loadCurrencyById = DateUtils.getString(R.string.loadCurrencyById);

    /**
     * loadHomeCurrency
     */
    public static final String loadHomeCurrency = DateUtils.getString(R.string.loadHomeCurrency);

    /**
     * setHomeCurrencyById
     */
    public static final String setHomeCurrencyById = DateUtils.getString(R.string.setHomeCurrencyById);

    /**
     * initCurrency
     */
    public static final String initCurrency = DateUtils.getString(R.string.initCurrency);

    /**
     * loadCurrencyByAB
     */
    public static final String loadCurrencyByAB = DateUtils.getString(R.string.loadCurrencyByAB);

    /**
     * deleteCurrencyById
     */
    public static final String deleteCurrencyById = DateUtils.getString(R.string.deleteCurrencyById);

    //----------------------------------------------- MBMoneyCurrency end-----------------------------------------------//

    //----------------------------------------------- MBMoneyCategory begin-----------------------------------------------//

    /**
     * TransUsedCategory
     */
    public static final String TransUsedCategory = DateUtils.getString(R.string.TransUsedCategory);

    /**
     * Insert Category
     */
    public static final String saveCategory = DateUtils.getString(R.string.saveCategory);
    /**
     * Insert default Category
     */
    public static final String saveDefaultCategory = DateUtils.getString(R.string.saveDefaultCategory);

    /**
     * Delete Category By ID
     */
    public static final String deleteCategoryById = DateUtils.getString(R.string.deleteCategoryById);

    /**
     * Delete All Category
     */
    public static final String deleteAllCategory = DateUtils.getString(R.string.deleteAllCategory);

    /**
     * Update Category
     */
    public static final String updateCategory = DateUtils.getString(R.string.updateCategory);

    /**
     * set category is hidden
     */
    public static final String setCategoryHidden = DateUtils.getString(R.string.setCategoryHidden);

    /**
     * update category by sort
     */
    public static final String updateCategoryBySort = DateUtils.getString(R.string.updateCategoryBySort);

    /**
     * Load Category By ID
     */
    public static final String loadCategoryById = DateUtils.getString(R.string.loadCategoryById);

    /**
     * loadCategoryByParentID
     */
    public static final String loadCategoryByParentID = DateUtils.getString(R.string.loadCategoryByParentID);

    /**
     * Get Category List
     */
    public static final String getCategoryList = DateUtils.getString(R.string.getCategoryList);

    /**
     * Get All Category List
     */
    public static final String getAllCategoryList = DateUtils.getString(R.string.getAllCategoryList);

    /**
     * loadCategoryByUUID
     */
    public static final String loadCategoryByUUID = DateUtils.getString(R.string.loadCategoryByUUID);

    /**
     * loadCategoryBySysID
     */
    public static final String loadCategoryBySysID = DateUtils.getString(R.string.loadCategoryBySysID);

    /**
     * checkCategory
     */
    public static final String checkCategory = DateUtils.getString(R.string.checkCategory);

    /**
     * selectMaxCategory
     */
    public static final String selectMaxCategory = DateUtils.getString(R.string.selectMaxCategory);

    /**
     * getCategoryListByType
     */
    public static final String getCategoryListByType = DateUtils.getString(R.string.getCategoryListByType);

    /**
     * checkCategoryIsUsed
     */
    public static final String checkCategoryIsUsed = DateUtils.getString(R.string.checkCategoryIsUsed);

    /**
     * setCategorySortUp
     */
    public static final String setCategorySortUp = DateUtils.getString(R.string.setCategorySortUp);

    /**
     * setCategorySortDown
     */
    public static final String setCategorySortDown = DateUtils.getString(R.string.setCategorySortDown);

    /**
     * logicDeleteCategoryById
     */
    public static final String logicDeleteCategoryById = DateUtils.getString(R.string.logicDeleteCategoryById);

    /**
     * loadSystemCategory
     */
    public static final String loadSystemCategory = DateUtils.getString(R.string.loadSystemCategory);

    /**
     * setCloudChangeFlag
     */
    public static final String setCloudChangeFlag = DateUtils.getString(R.string.setCloudChangeFlag);

    //----------------------------------------------- MBMoneyCategory end-----------------------------------------------//

    //----------------------------------------------- MBTag begin-----------------------------------------------//

    /**
     * Select Tag by ID
     */
    public static final String loadTagById = DateUtils.getString(R.string.loadTagById);

    /**
     * Select Tag by UUID
     */
    public static final String loadTagByUUID = DateUtils.getString(R.string.loadTagByUUID);

    /**
     * get tag List
     */
    public static final String getTagList = DateUtils.getString(R.string.getTagList);

    /**
     * get visible tag List
     */
    public static final String getTagRows = DateUtils.getString(R.string.getTagRows);

    /**
     * get all tag List
     */
    public static final String getAllTagList = DateUtils.getString(R.string.getAllTagList);

    /**
     * get taglist by tagIDs
     */
    public static final String getTagListByIds = DateUtils.getString(R.string.getTagListByIds);

    /**
     * Insert MoneyTag
     */
    public static final String saveTag = DateUtils.getString(R.string.saveTag);

    /**
     * Delete All Tag
     */
    public static final String deleteAllTag = DateUtils.getString(R.string.deleteAllTag);

    /**
     * deleteTagById
     */
    public static final String deleteTagById = DateUtils.getString(R.string.deleteTagById);

    /**
     * Update Tag
     */
    public static final String updateTag = DateUtils.getString(R.string.updateTag);

    /**
     * logicDeleteTagById
     */
    public static final String logicDeleteTagById = DateUtils.getString(R.string.logicDeleteTagById);

    /**
     * selectMaxTag
     */
    public static final String selectMaxTag = DateUtils.getString(R.string.selectMaxTag);

    /**
     * check if the tag name already exist
     */
    public static final String checkTagWithTagName = DateUtils.getString(R.string.checkTagWithTagName);

    /**
     * moveup the tag sort value
     */
    public static final String setTagSortUp = DateUtils.getString(R.string.setTagSortUp);

    /**
     * move down the tag sort value
     */
    public static final String setTagSortDown = DateUtils.getString(R.string.setTagSortDown);

    /**
     * update tag by sort
     */
    public static final String updateTagBySort = DateUtils.getString(R.string.updateTagBySort);

    /**
     * same resource as selectMaxTag
     */
    public static final String selectMaxTagValue = DateUtils.getString(R.string.selectMaxTag);

    /**
     * update default tag sort
     */
    public static final String updateDefaultTagSort = DateUtils.getString(R.string.updateDefaultTagSort);


    //----------------------------------------------- MBTag end-----------------------------------------------//

    //----------------------------------------------- MBTransTag begin-----------------------------------------------//

    /**
     * get trans tag list by transID
     */
    public static final String getTransTagListByTransID = DateUtils.getString(R.string.getTransTagListByTransID);

    /**
     * delete all trans tag by transID
     */
    public static final String deleteAllTagsByTransID = DateUtils.getString(R.string.deleteAllTagsByTransID);

    /**
     * save trans tag
     */
    public static final String saveTransTag = DateUtils.getString(R.string.saveTransTag);

    /**
     * delete all trans tag by tagID
     */
    public static final String deteleAllTagsByTagID = DateUtils.getString(R.string.deteleAllTagsByTagID);

    /**
     * 查询tagID对应的TagRecord记录
     */
    public static final String selectAllUsedTagByTagID = DateUtils.getString(R.string.selectAllUsedTagByTagID);

    //----------------------------------------------- MBTransTag end-----------------------------------------------//

    //----------------------------------------------- journalRecord begin-----------------------------------------------//
        /**
         * 新增日记录
         */
    public static final String saveJournalRecord = DateUtils.getString(R.string.saveJournalRecord);
    /**
     * 修改日记录
     */
    public static final String updateJournalRecord = DateUtils.getString(R.string.updateJournalRecord);

    /**
     * 按交易ID删除日记录
     */
    public static final String deleteJournalRecordByTransID = DateUtils.getString(R.string.deleteJournalRecordByTransID);
    /**
     * checkJournalRecord
     */
    public static final String checkJournalRecord = DateUtils.getString(R.string.checkJournalRecord);

    /**
     * deleteJournalRecordWithAcctID
     */
    public static final String deleteJournalRecordWithAcctID = DateUtils.getString(R.string.deleteJournalRecordWithAcctID);
    /**
     * deleteJournalRecordWithCateID
     */
    public static final String deleteJournalRecordWithCateID = DateUtils.getString(R.string.deleteJournalRecordWithCateID);


    //----------------------------------------------- journalRecord end-----------------------------------------------//

    //----------------------------------------------- MBProfile begin-----------------------------------------------//

    /**
     * loadProfileInfo
     */
    public static final String loadProfileInfo = DateUtils.getString(R.string.loadProfileInfo);

    /**
     * updateProfileInfo
     */
    public static final String updateProfileInfo = DateUtils.getString(R.string.updateProfileInfo);

    /**
     * updateSyncUser
     */
    public static final String updateSyncUser = DateUtils.getString(R.string.updateSyncUser);
    /**
     * updateSyncLastUpdateTime
     */
    public static final String updateSyncLastUpdateTime = DateUtils.getString(R.string.updateSyncLastUpdateTime);
    /**
     * saveDefaultProfile
     */
    public static final String saveDefaultProfile = DateUtils.getString(R.string.saveDefaultProfile);
    /**
     * saveNotificationServerTime
     */
    public static final String saveNotificationServerTime = DateUtils.getString(R.string.saveNotificationServerTime);

    /**
     * saveFinancialAndNotificationServerTime
     */
    public static final String saveFinancialAndNotificationServerTime = DateUtils.getString(R.string.saveFinancialAndNotificationServerTime);

    //----------------------------------------------- MBProfile end-----------------------------------------------//

    //----------------------------------------------- MBPersonStructure begin-----------------------------------------------//

    /**
     * savePersonStructure
     */
    public static final String savePersonStructure = DateUtils.getString(R.string.savePersonStructure);

    /**
     * deletePersonStructureById
     */
    public static final String deletePersonStructureById = DateUtils.getString(R.string.deletePersonStructureById);
    /**
     * PersonStructureList
     */
    public static final String personStructureList = DateUtils.getString(R.string.personStructureList);

    /**
     * All PersonStructureList
     */
    public static final String getAllPersonStructureList = DateUtils.getString(R.string.getAllPersonStructureList);

    /**
     * update person structure
     */
    public static final String updatePersonStructure = DateUtils.getString(R.string.updatePersonStructure);

    /**
     * load person structure by id
     */
    public static final String loadPersonStructureById = DateUtils.getString(R.string.loadPersonStructureById);

    /**
     * load person structure by uuid
     */
    public static final String loadPersonStructureByUUID = DateUtils.getString(R.string.loadPersonStructureByUUID);

    /**
     * load person structure by sys id
     */
    public static final String loadPersonStructureBySysId = DateUtils.getString(R.string.loadPersonStructureBySysId);

    /**
     * selectMaxPersonStructureId
     */
    public static final String selectMaxPersonStructureId = DateUtils.getString(R.string.selectMaxPersonStructureId);
    /**
     * logicDeletePersonStructureById
     */
    public static final String logicDeletePersonStructureById = DateUtils.getString(R.string.logicDeletePersonStructureById);


    //----------------------------------------------- MBPersonStructure end-----------------------------------------------//

    //----------------------------------------------- MBSyncRecord begin-----------------------------------------------//

    /**
     * checkSyncRecordWithObj
     */
    public static final String checkSyncRecordWithObj = DateUtils.getString(R.string.checkSyncRecordWithObj);

    /**
     * deleteSyncRecordWithObj
     */
    public static final String deleteSyncRecordWithObj = DateUtils.getString(R.string.deleteSyncRecordWithObj);

    /**
     * updateSyncRecordWithObj
     */
    public static final String updateSyncRecordWithObj = DateUtils.getString(R.string.updateSyncRecordWithObj);

    /**
     * saveSyncRecord
     */
    public static final String saveSyncRecord = DateUtils.getString(R.string.saveSyncRecord);

    /**
     * setChangeTypeValuesInLast
     */
    public static final String setChangeTypeValuesInLast = DateUtils.getString(R.string.setChangeTypeValuesInLast);

    /**
     * resetAllChangeTypeValues
     */
    public static final String resetAllChangeTypeValues = DateUtils.getString(R.string.resetAllChangeTypeValues);

    /**
     * UpdateSyncRecordInModify
     */
    public static final String UpdateSyncRecordInModify = DateUtils.getString(R.string.UpdateSyncRecordInModify);

    /**
     * UpdateSyncRecordInRemove
     */
    public static final String UpdateSyncRecordInRemove = DateUtils.getString(R.string.UpdateSyncRecordInRemove);

    /**
     * UpdateSyncRecordInRemoveTwo
     */
    public static final String UpdateSyncRecordInRemoveTwo = DateUtils.getString(R.string.UpdateSyncRecordInRemoveTwo);

    /**
     * getSyncRecordByObjTypeAndCTime
     */
    public static final String getSyncRecordByObjTypeAndCTime = DateUtils.getString(R.string.getSyncRecordByObjTypeAndCTime);


    /**
     * getSyncObjLastTime
     */
    public static final String getSyncObjLastTime = DateUtils.getString(R.string.getSyncObjLastTime);

    /**
     * getSyncObjLastTimeByTrans
     */
    public static final String getSyncObjLastTimeByTrans = DateUtils.getString(R.string.getSyncObjLastTimeByTrans);


    /**
     * checkChildCategoryCtime
     */
    public static final String checkChildCategoryCtime = DateUtils.getString(R.string.checkChildCategoryCtime);


    //----------------------------------------------- MBSyncRecord end-----------------------------------------------//

    //----------------------------------------------- 云同步相关 begin-----------------------------------------------//

    /**
     * deleteAllRecords
     */
    public static final String deleteAllRecords = DateUtils.getString(R.string.deleteAllRecords);

    /**
     * updateAccountRecords
     */
    public static final String updateAccountRecords = DateUtils.getString(R.string.updateAccountRecords);

    /**
     * updateCategoryRecords
     */
    public static final String updateCategoryRecords = DateUtils.getString(R.string.updateCategoryRecords);

    /**
     * updatePSRecords
     */
    public static final String updatePSRecords = DateUtils.getString(R.string.updatePSRecords);

    /**
     * updateTransRecords
     */
    public static final String updateTransRecords = DateUtils.getString(R.string.updateTransRecords);

    /**
     * updateTagRecords
     */
    public static final String updateTagRecords = DateUtils.getString(R.string.updateTagRecords);

    //----------------------------------------------- 云同步相关 end-----------------------------------------------//
    //----------------------------------------------- MBCaizhiNotification begin-----------------------------------------------//
    /**
     * saveFinancialNotification
     */
    public static final String saveFinancialNotification = DateUtils.getString(R.string.saveFinancialNotification);
    /**
     * 获取通知数据列表
     */
    public static final String getFinancialNotificationList = DateUtils.getString(R.string.getFinancialNotificationList);
    /**
     * 刷新用户通知
     */
    public static final String refreshUserNotifications = DateUtils.getString(R.string.refreshUserNotifications);
    /**
     * 删除通知
     */
    public static final String deleteFinancialNotification = DateUtils.getString(R.string.deleteFinancialNotification);

    /**
     * deleteAllNotificationByType
     */
    public static final String deleteAllNotificationByType = DateUtils.getString(R.string.deleteAllNotificationByType);

    //----------------------------------------------- MBCaizhiNotification end-----------------------------------------------//

}
