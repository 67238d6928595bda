/*
 * Carries an enterprise user and a status code, 1 to add, 2 to edit or 3 to query that user.
 */
package cn.cydevo.event;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;

/**
 * 增加, 修改 企业 员工
 */
public class AddEditEnterpriseUserEvent {
    public static final int STATUS_ADD_USER = 1;
    public static final int STATUS_EDIT_USER = STATUS_ADD_USER + 1;
    public static final int STATUS_QUERY_USER = STATUS_ADD_USER + 2;


    public int status;
    public EnterpriseUser enterpriseUser;
}
