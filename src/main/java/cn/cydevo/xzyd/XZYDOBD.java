/*
 * Keeps the most recent OBD response in one lazily created shared instance. readCommandOBD splits
 * a comma-separated line into string fields and two hex-decoded status values, and the getters
 * convert or bit-test those on demand. Each successful parse overwrites the shared fields, so
 * getters reflect the last response read. Before any parse, numeric getters give -1, string
 * getters give empty strings, bit getters give 0, and getCabSignal and getOBDString give null.
 */
package cn.cydevo.xzyd;

public class XZYDOBD {

    public final static String OPEN_CAR = "yjs+bb";
    public final static String CLOSE_CAR = "yjs+aa";
    public final static String CAR_OBD = "yjs+nn";
    private static XZYDOBD instance = null;
    private String returnString = null;
    private String enduranceMileage = "";
    private String dumpEnergy = "";
    private String speed = "";
    private String chargingState = "";
    private String gear = "";
    private String mileometer = "";
    private String _cabSignal_1;
    private String _cabSignal_2;
    int cabSignal_1;
    int cabSignal_2;

    public static XZYDOBD getInstance() {
        if (instance == null) {
            synchronized (XZYDOBD.class) {
                if (instance == null)
                    instance = new XZYDOBD();
            }
        }
        return instance;
    }

    /**
     * Parses an OBD response of the form "in,...\r\n"; returns true when all fields were read.
     */
    public boolean readCommandOBD(String _res) {
        // Input that fails this check leaves all state untouched and returns false.
        if (_res.startsWith("in") && _res.endsWith("\r\n")) {
            // The raw line is kept even when it turns out to have too few fields.
            returnString = _res;
            String[] tmp = returnString.split(",");
            // Fields 1, 2, 4, 6, 8, 10, 12 and 14 are read, so at least 15 parts are needed; the
            // odd positions from 3 to 13 are skipped.
            if (tmp.length >= 15) {
                _cabSignal_1 = tmp[1];
                _cabSignal_2 = tmp[2];
                // Parsed as hex, e.g. "85" gives 133, which sets bits 0, 2 and 7; a non-hex field
                // throws NumberFormatException out of this method.
                cabSignal_1 = Integer.parseInt(tmp[1], 16);
                cabSignal_2 = Integer.parseInt(tmp[2], 16);

                enduranceMileage = tmp[4];
                dumpEnergy = tmp[6];

                speed = tmp[8];
                chargingState = tmp[10];
                gear = tmp[12];
                // The last field still carries the trailing CR LF, which trim removes.
                mileometer = tmp[14].trim();
                return true;
            } else {
                // A short response marks every data field as "-1" and returns false, while the
                // previously parsed status bits are kept.
                enduranceMileage = "-1";
                dumpEnergy = "-1";
                speed = "-1";
                chargingState = "-1";
                gear = "-1";
                mileometer = "-1";

            }
        }
        return false;
    }

    public int getMileometer() {

        // -1 is returned whenever the stored field is not a decimal integer, including "" before
        // any parse.
        int i = -1;
        try {
            i = Integer.parseInt(mileometer);
        } catch (NumberFormatException e) {
        }
        return i;
    }


    /**
     * 续航里程
     */
    public String getEnduranceMileage() {
        return enduranceMileage;
    }

    /**
     * 电池剩余能量
     */
    public String getDumpEnergy() {
        return dumpEnergy;
    }

    /**
     * 车速
     */
    public int getSpeed() {
        int i = -1;
        try {
            i = Integer.parseInt(speed);
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /**
     * 充电状态
     */
    public int getChargingState() {
        int i = -1;
        try {
            i = Integer.parseInt(chargingState);
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /**
     * 挡位
     */
    public String getGear() {
        return gear;
    }

    /**
     * 车门
     */
    public int getDoor() {
        // Tests bit 0 of the first status value.
        int res = cabSignal_1 & 1;
        if (res != 1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 安全带
     */
    public int getSeatBelt() {
        return (cabSignal_1 & 2) == 2 ? 1 : 0;
    }

    /**
     * 中控门
     */
    public int getMainDoor() {
        return (cabSignal_1 & 4) == 4 ? 1 : 0;
    }

    /**
     * 左转
     */
    public int getLeft() {
        // Tests bit 0 of the second status value.
        int res = cabSignal_2 & 1;
        if (res != 1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 右转
     */
    public int getRight() {
        return (cabSignal_2 & 2) == 2 ? 1 : 0;
    }

    /**
     * 启动
     */
    public int getStartup() {
        return (cabSignal_2 & 4) == 4 ? 1 : 0;
    }

    /**
     * 刹车
     */
    public int getBrake() {
        return (cabSignal_2 & 8) == 8 ? 1 : 0;
    }

    /**
     * 手刹
     */
    public int getHandBrake() {
        return (cabSignal_1 & 8) == 8 ? 1 : 0;
    }

    /**
     * ACC
     */
    public int getACC() {
        // Bit 7 of the second status value, e.g. 0x85 gives 1.
        return (cabSignal_2 & 128) == 128 ? 1 : 0;
    }


    private String hexString2binaryString(String hexString) {
        // Null or odd-length input yields null.
        if (hexString == null || hexString.length() % 2 != 0)
            return null;
        String bString = "", tmp;
        for (int i = 0; i < hexString.length(); i++) {
            // Each hex digit is padded to four binary digits, e.g. "0A" becomes "00001010".
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString
                    .substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }

    /**
     * 座舱信号
     *
     * @param num The first status 1 or The second status 2.
     */
    public String getCabSignal(int num) {
        // Any num other than 1 selects the second status field.
        return num == 1 ? hexString2binaryString(_cabSignal_1) : hexString2binaryString(_cabSignal_2);
    }

    /**
     * 返回OBD指令
     */
    public String getOBDString() {

        return returnString;
    }


}
