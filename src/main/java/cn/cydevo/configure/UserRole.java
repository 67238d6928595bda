/*
 * String role codes for users, with checks that sort a role by whether it may book a car without
 * paying and whether it belongs to an enterprise. Every check first rejects null and blank roles,
 * then compares with exact, case-sensitive equals, so "Inside" or " inside" never matches.
 */
package cn.cydevo.configure;

public class UserRole {
    public static final String User_Role_Person = "person";
    public static final String User_Role_VIP = "vip";
    public static final String User_Role_Inside = "inside";
    public static final String User_Role_Gold = "gold";
    public static final String User_Role_Platinum = "platinum";
    public static final String User_Role_Manager = "manager";
    public static final String User_Role_Account = "account";
    public static final String User_Role_General = "general";

    /**
     * True only for "inside", "manager" or "platinum"; for example "gold" gives false even though
     * isEnterpriceRole accepts it.
     */
    public static boolean canOrderCarWithoutMoney(String role) {
        return role != null && !role.trim().equals("") &&
                (role.equals(User_Role_Inside)
                        || role.equals(User_Role_Manager)
                        || role.equals(User_Role_Platinum))
                ;
    }

    /**
     * Accepts "person", "vip", "gold" and "platinum", and leaves out "manager" and "account",
     * which isEnterpriceRole adds.
     */
    public static boolean isEnterpriceRoleNoManager(String role) {
        return role != null && !role.trim().equals("")
                && (role.equals(User_Role_Person)
                || role.equals(User_Role_VIP)
                || role.equals(User_Role_Gold)
                || role.equals(User_Role_Platinum)
        )
                ;
    }

    /**
     * The six roles accepted here are the four from isEnterpriceRoleNoManager plus "manager" and
     * "account"; "inside" and "general" never qualify.
     */
    public static boolean isEnterpriceRole(String role) {
        return role != null && !role.trim().equals("")
                && (role.equals(User_Role_Person)
                || role.equals(User_Role_VIP)
                || role.equals(User_Role_Gold)
                || role.equals(User_Role_Platinum)
                || role.equals(User_Role_Manager)
        ||role.equals(User_Role_Account)
                )
                ;
    }
}
