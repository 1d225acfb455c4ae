/*
 * Keeps a lazily created single instance that maps user accounts to database names and persists
 * the list in the private file accounts.xml. Construction loads the file and takes the first entry
 * flagged "1" as current. switchAccount and reload go through selectAccount, which clears every
 * flag, marks one entry current, rewrites the file and may reload caches, reset AppState and
 * reopen the database. An unnamed entry on the default database is taken over by the first account
 * selected; later accounts get a database named after the account.
 */
package com.velmefen.mhmoney.util;

import android.content.Context;
import android.util.Xml;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.app.MHApp;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.DatabaseHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public final class AccountManager {
	/**
	 * The entry whose dbName equals this value is the default account that selectAccount looks
	 * for.
	 */
	protected static final String defaultDbName = DateUtils.getString(R.string.dbName);
	protected static AccountManager instance;

	protected ArrayList<AccountEntry> accounts;
	protected AccountEntry currentAccount;
	protected Context context;

	/**
	 * Loading must come before findCurrentAccount. currentAccount stays null if no loaded entry is
	 * flagged "1".
	 */
	public AccountManager() {
		accounts = new ArrayList<AccountEntry>();
		context = MHApp.getContext();
		loadAccounts();
		currentAccount = findCurrentAccount();
	}

	public static void applyCurrentDb() {
		DatabaseHelper.getInstance(getInstance().currentAccount.getDbName());
	}

	private void addAccount(AccountEntry paramAccountEntry) {
		accounts.add(paramAccountEntry);
	}

	private AccountEntry findAccountByName(String paramString) {
		for (AccountEntry entry : accounts) {
			// Exact, case-sensitive match; the first entry with that name wins.
			if (entry.getName().equals(paramString))
				return entry;
		}
		return null;
	}

	private AccountEntry findCurrentAccount() {
		for (AccountEntry entry : accounts) {
			if (entry.getCurrentFlag().equals("1")) {
				return entry;
			}

		}
		return null;

	}

	public static String getCurrentAccountName() {
		AccountManager manager = getInstance();
		// Scans the list again instead of using the cached currentAccount. It throws
		// NullPointerException if no entry is flagged "1".
		return manager.findCurrentAccount().getName();
	}

	private static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	private void loadAccounts() {		
		// A missing file, a parse error or a missing attribute (which makes getNamedItem return
		// null) ends loading silently. Entries read before the failure are kept.
		try (InputStream in = this.context.openFileInput("accounts.xml")) {
			DocumentBuilder localDocumentBuilder = DocumentBuilderFactory
					.newInstance().newDocumentBuilder();
			Document localDocument = localDocumentBuilder.parse(in);
			Element localElement = localDocument.getDocumentElement();
			NodeList nodeList = localElement.getElementsByTagName("account");
			
			for (int i = 0; i < nodeList.getLength(); ++i) {
				Node localNode = nodeList.item(i);

				NamedNodeMap localNamedNodeMap = localNode.getAttributes();

				String name = localNamedNodeMap.getNamedItem("name")
						.getNodeValue();
				String dbName = localNamedNodeMap.getNamedItem("dbname")
						.getNodeValue();
				String isCurr = localNamedNodeMap.getNamedItem("isCurr")
						.getNodeValue();

				addAccount(new AccountEntry(this, name, dbName, isCurr));
			}
		} catch (Exception e) {
		}
		
		// Without a stored list, fall back to the default database as the current account
		if (accounts.size()==0)
		{
			// Example: with no file, the list becomes a single entry with an empty name,
			// defaultDbName and flag "1".
			addAccount(new AccountEntry(this, "", defaultDbName, "1"));
		}
		
	}

	public static void reload() {
		// Dropping the instance forces accounts.xml to be read again. The account flagged current
		// in that file is then selected with notification, which reloads caches and reopens its
		// database.
		instance = null;
		AccountManager instance = getInstance();
		instance.selectAccount(instance.currentAccount.getName(), true);
	}

	/**
	 * Example: the list holds ("", default, "1"). Calling switchAccount("A") renames that entry to
	 * "A", keeps the default database, saves, and skips notification because the flag is false. A
	 * later switchAccount("B") finds no "B", adds ("B", "B", "1"), saves and notifies. A null name
	 * returns without changes.
	 */
	private void selectAccount(String paramString, boolean paramBoolean) {
		AccountEntry account_entry = null;

		if (paramString == null)
			return;

		// Later steps dereference this entry, so the list must contain an entry using
		// defaultDbName.
		for (AccountEntry ae : accounts) {
			if (ae.getDbName().equals(defaultDbName)) {
				account_entry = ae;
				break;
			}
		}

		for (AccountEntry ae : accounts) {
			// Clearing every flag first leaves exactly one entry flagged "1" once a branch below
			// sets it.
			ae.setCurrentFlag("0");
		}

		// An unnamed default entry is claimed by the given account
		if (account_entry.getName().equals("")) {
			setCurrentAccount(account_entry, paramString);
			saveAccounts();
			if (paramBoolean)
				notifyAccountChanged();

			return;
		}

		if (account_entry.getName().equals(paramString)) {
			setCurrentAccount(account_entry, paramString);
		} else {
			currentAccount = findAccountByName(paramString);
			if (this.currentAccount == null) {
				// A new account gets its own database, named the same as the account.
				addAccount(new AccountEntry(this, paramString, paramString, "1"));
				currentAccount = findAccountByName(paramString);
			} else {
				currentAccount.setCurrentFlag("1");
			}
		}

		// On this path notification happens whatever paramBoolean is.
		saveAccounts();
		notifyAccountChanged();
	}

	/**
	 * Besides setting the name and flag, this also points the entry back at the default database.
	 */
	private void setCurrentAccount(AccountEntry account_entry, String paramString) {
		currentAccount = account_entry;
		currentAccount.setName(paramString);
		currentAccount.setDbName(defaultDbName);
		currentAccount.setCurrentFlag("1");
	}

	public static void switchAccount(String paramString) {
		AccountManager accountmanager = getInstance();
		accountmanager.selectAccount(paramString, false);
	}

	private void notifyAccountChanged() {
		// Caches are reloaded and AppState reset before the database is reopened with the current
		// entry's dbName.
		CacheManager.reloadAll();
		AppState.reset();
		DatabaseHelper.reopenDatabase(currentAccount.getDbName());
	}

	private boolean saveAccounts() {
		
		boolean result = false;
		try {
			// Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than appended to. Any
			// failure makes the method return false, and selectAccount ignores that result.
			OutputStream os = this.context.openFileOutput("accounts.xml", 0);
			
			OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(os);
			
			String str = buildAccountsXml();
			
			localOutputStreamWriter.write(str);
			
			localOutputStreamWriter.close();
			os.close();
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Writes the same tag and attribute names that loadAccounts reads back. Serializer errors are
	 * rethrown unchecked.
	 */
	private String buildAccountsXml() {
		XmlSerializer localXmlSerializer = Xml.newSerializer();
		StringWriter localStringWriter = new StringWriter();
		try {
			localXmlSerializer.setOutput(localStringWriter);
			localXmlSerializer.startDocument("UTF-8", Boolean.valueOf(true));
			localXmlSerializer.startTag("", "accounts");

			for (AccountEntry entry : accounts) {
				localXmlSerializer.startTag("", "account");
				localXmlSerializer.attribute("", "name", entry.getName());
				localXmlSerializer.attribute("", "dbname", entry.getDbName());
				localXmlSerializer.attribute("", "isCurr",entry.getCurrentFlag());
				localXmlSerializer.endTag("", "account");
			}
			
			localXmlSerializer.endTag("", "accounts");
			localXmlSerializer.endDocument();

			return localStringWriter.toString();
		} catch (Exception localException) {
			throw new RuntimeException(localException);
		}
	}

}
