/*
 * Bean for the reply to a successful login: an eventCode, an int result code and a MsgEntity. The
 * MsgEntity nests two records, the logged-in user's details and the vehicle's details. Every
 * nested value is a string, including numeric-looking ones such as userMoney, couponsNums,
 * cost4time and cost4km, so callers must parse them before any arithmetic. Nothing is filled at
 * construction and each level stays null until its setter runs. Reading
 * getMsg().getVehicleInfo().getLpn() therefore needs a null check at each step.
 */
package cn.cydevo.bean.in.driver;

/**
 * 成功登陆之后返回的内容BEAN
 */

public class Login {

    private String eventCode;
    /**
     * A primitive int, so a code that is never set reads as 0 instead of null.
     */
    private int code;
    /**
     * Null until setMsg runs; the user and vehicle records hang off this object.
     */
    private MsgEntity msg;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getCode() {
        return code;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    /**
     * Static nested, like the two records inside it, so each level can be built without an outer
     * instance.
     */
    public static class MsgEntity {

        private UserInfoEntity userInfo;
        /**
         * userInfo and vehicleInfo are set separately, so either may be null while the other is
         * filled.
         */
        private VehicleInfoEntity vehicleInfo;

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setVehicleInfo(VehicleInfoEntity vehicleInfo) {
            this.vehicleInfo = vehicleInfo;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public VehicleInfoEntity getVehicleInfo() {
            return vehicleInfo;
        }

        /**
         * Unlike the private fields of VehicleInfoEntity, these fields are protected. Subclasses
         * and classes in cn.cydevo.bean.in.driver can read or change them without going through
         * the setters.
         */
        public static class UserInfoEntity {

            protected String sex;
            protected String userIntegral;
            protected String status;
            protected String userid;
            /**
             * userMoney, userIntegral and couponsNums are strings, so compare them only after
             * parsing; as text, "9" sorts after "10".
             */
            protected String userMoney;
            protected String moneyStatus;
            protected String email;
            /**
             * Same name and type as equipmentId in ConfirmUserOnIn and ConfirmUserOffIn, so the
             * value can be passed to their setters unchanged.
             */
            protected String equipmentId;
            protected String role;
            protected String userName;
            protected String userCheckDescribe;
            protected String couponsNums;
            /**
             * There is no toString override, so logging this object prints only its class name and
             * hash, not values such as personID or drivingLicense.
             */
            protected String personID;
            protected String drivingLicense;

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setUserIntegral(String userIntegral) {
                this.userIntegral = userIntegral;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setUserMoney(String userMoney) {
                this.userMoney = userMoney;
            }

            public void setMoneyStatus(String moneyStatus) {
                this.moneyStatus = moneyStatus;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEquipmentId(String equipmentId) {
                this.equipmentId = equipmentId;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserCheckDescribe(String userCheckDescribe) {
                this.userCheckDescribe = userCheckDescribe;
            }

            public void setCouponsNums(String couponsNums) {
                this.couponsNums = couponsNums;
            }

            public void setPersonID(String personID) {
                this.personID = personID;
            }

            public void setDrivingLicense(String drivingLicense) {
                this.drivingLicense = drivingLicense;
            }

            /**
             * Each getter returns the stored reference as is, which is null for any field that was
             * never set.
             */
            public String getSex() {
                return sex;
            }

            public String getUserIntegral() {
                return userIntegral;
            }

            public String getStatus() {
                return status;
            }

            public String getUserid() {
                return userid;
            }

            public String getUserMoney() {
                return userMoney;
            }

            public String getMoneyStatus() {
                return moneyStatus;
            }

            public String getEmail() {
                return email;
            }

            public String getEquipmentId() {
                return equipmentId;
            }

            public String getRole() {
                return role;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserCheckDescribe() {
                return userCheckDescribe;
            }

            public String getCouponsNums() {
                return couponsNums;
            }

            public String getPersonID() {
                return personID;
            }

            public String getDrivingLicense() {
                return drivingLicense;
            }
        }

        /**
         * Vehicle record for the login reply; all eight fields are private strings, reached only
         * through the setters and getters below.
         */
        public static class VehicleInfoEntity {

            private String models;
            private String lpn;
            private String powerRapeType;
            /**
             * cost4time and cost4km are strings, and nothing here applies a unit or rounding, so
             * any value shown from them must be parsed first.
             */
            private String cost4time;
            /**
             * vehicleImgUri is stored as received; nothing checks that it is a well-formed URI.
             */
            private String vehicleImgUri;
            private String cost4km;
            private String vehicleBrand;
            /**
             * vehicleGps is one string rather than separate coordinates, so the reader must split
             * or parse it in whatever format the reply uses.
             */
            private String vehicleGps;

            public void setModels(String models) {
                this.models = models;
            }

            public void setLpn(String lpn) {
                this.lpn = lpn;
            }

            public void setPowerRapeType(String powerRapeType) {
                this.powerRapeType = powerRapeType;
            }

            public void setCost4time(String cost4time) {
                this.cost4time = cost4time;
            }

            public void setVehicleImgUri(String vehicleImgUri) {
                this.vehicleImgUri = vehicleImgUri;
            }

            public void setCost4km(String cost4km) {
                this.cost4km = cost4km;
            }

            public void setVehicleBrand(String vehicleBrand) {
                this.vehicleBrand = vehicleBrand;
            }

            public void setVehicleGps(String vehicleGps) {
                this.vehicleGps = vehicleGps;
            }

            public String getModels() {
                return models;
            }

            public String getLpn() {
                return lpn;
            }

            public String getPowerRapeType() {
                return powerRapeType;
            }

            public String getCost4time() {
                return cost4time;
            }

            public String getVehicleImgUri() {
                return vehicleImgUri;
            }

            public String getCost4km() {
                return cost4km;
            }

            public String getVehicleBrand() {
                return vehicleBrand;
            }

            public String getVehicleGps() {
                return vehicleGps;
            }
        }
    }
}
