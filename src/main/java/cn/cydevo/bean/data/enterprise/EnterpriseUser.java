/*
 * Builds a contact list grouped by pinyin initial. convert drops users with an empty name. It
 * gives every other user status 1 and a pinyin name from StringUtil.pinyinFormat, then adds one
 * status-0 header for each distinct upper-cased initial. Finally it sorts everything with
 * PinyinComparator, so each header lands just before its group. The input user objects are changed
 * in place and reused in the result.
 */
package cn.cydevo.bean.data.enterprise;

import cn.cydevo.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 企业用户
 */

public class EnterpriseUser implements Serializable {
	private String enterpriseUserId;
	private String enterpriseUserPhone;
	private String enterpriseUserName;
	private String enterpriseUserRank;
	
	//转换拼音名称
    private String pinyinName;
    
    //是否是拼音头
    private int status;
    
    /**
     * Static, so all callers share it; convert clears it at the start of each call and adds
     * nothing to it.
     */
    public static List<String> pinyinList = new ArrayList<String>();
	
	public String getEnterpriseUserId() {
		return enterpriseUserId;
	}
	
	public void setEnterpriseUserId(String enterpriseUserId) {
		this.enterpriseUserId = enterpriseUserId;
	}
	
	public String getEnterpriseUserPhone() {
		return enterpriseUserPhone;
	}
	
	public void setEnterpriseUserPhone(String enterpriseUserPhone) {
		this.enterpriseUserPhone = enterpriseUserPhone;
	}
	
	public String getEnterpriseUserName() {
		return enterpriseUserName;
	}
	
	public void setEnterpriseUserName(String enterpriseUserName) {
		this.enterpriseUserName = enterpriseUserName;
	}
	
	public String getEnterpriseUserRank() {
		return enterpriseUserRank;
	}
	
	public void setEnterpriseUserRank(String enterpriseUserRank) {
		this.enterpriseUserRank = enterpriseUserRank;
	}

    public String getPinyinName(){
    	return pinyinName;
    }
    public void setPinyinName(String pinyinName){
    	this.pinyinName = pinyinName;
    }
    public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
     * 将名称按照中文拼音升序排列
     */
    public static final Comparator<EnterpriseUser> PinyinComparator = new Comparator<EnterpriseUser>() {
        // Compares names, then status when the names are equal. Header "A" against "anna" gives -3
        // (prefix, 1 - 4), and header "A" against "a" gives -1 ("0" vs "1"), so a header sorts
        // before its group. Both pinyinName values must be non-null.
        public int compare(EnterpriseUser o1, EnterpriseUser o2) {
        	int res = 0;
 			res = res + o1.pinyinName.compareToIgnoreCase(o2.pinyinName);
 			// Status is compared as text; with only 0 and 1 set by convert, this gives the same
 			// order as comparing numbers.
 			if (res == 0) res = String.valueOf(o1.status).compareToIgnoreCase((""+o2.status));
 			return res;
        }
    };
    
    /**
     * 
     * @description 传入列表装入数据，返回包含是否是头部的通讯录列表
     */
    public static List<EnterpriseUser> convert(List<EnterpriseUser> enterpriseUserList){
    	// Resets the shared static list on every call, before any users are processed.
    	pinyinList.clear();
    	// The TreeSet keeps initials unique and sorted, so names starting with "z" and "Z" produce
    	// a single header, "Z".
    	TreeSet<String> treeSet = new TreeSet<>();
		List<EnterpriseUser> enterpriseUsers = new ArrayList<>();
		String pinyinName;
		EnterpriseUser enterpriseUser;
		
		for (int i = 0; i < enterpriseUserList.size(); i++) {
			enterpriseUser = enterpriseUserList.get(i);
			// A user with an empty name is left out of the result; the name must be non-null,
			// because equals is called on it.
			if (!enterpriseUser.enterpriseUserName.equals("")) {
				pinyinName = StringUtil.pinyinFormat(enterpriseUser.enterpriseUserName);
				// Updates the caller's own object rather than a copy, so the input list's elements
				// also gain status 1 and a pinyin name.
				enterpriseUser.setStatus(1);
				enterpriseUser.setPinyinName(pinyinName);

				enterpriseUsers.add(enterpriseUser);
				// substring(0, 1) needs a pinyin name at least one character long; that character,
				// upper-cased, becomes the group key.
				treeSet.add(pinyinName.substring(0, 1).toUpperCase());
			}
		}
		Iterator<String> iterator = treeSet.iterator();
		while (iterator.hasNext()) {
			// A header is a new object holding only status 0 and the initial as its pinyin name;
			// its id, phone, name and rank stay null.
			enterpriseUser = new EnterpriseUser();
			enterpriseUser.setStatus(0);
			enterpriseUser.setPinyinName(iterator.next());
			enterpriseUsers.add(enterpriseUser);
		}	
		// For example, users "li", "liu" and "ma" with headers "L" and "M" sort to L, li, liu, M,
		// ma.
		Collections.sort(enterpriseUsers,PinyinComparator);
		return enterpriseUsers;
    }
}
