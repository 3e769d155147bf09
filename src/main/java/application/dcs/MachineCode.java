/*
 * Builds a machine fingerprint and the licence codes derived from it. The fingerprint is the first
 * CPU's vendor, model and core count read through Sigar, followed by a MAC address. The MAC comes
 * from the Java network API or, when that gives nothing, is parsed from ifconfig or ipconfig
 * output. getFeatureCode only Base64-encodes that fingerprint, while getRegistrationCode and
 * featureCodeToRegistrationCode DES-encrypt it with a fixed key string and Base64-encode the
 * result. checkMCode reverses this on the stored registration code and accepts it when the current
 * MAC appears inside the decrypted text.
 */
package application.dcs;

import emo.system.ErrorLog;
import emo.system.LicenseInfo;
import emo.system.SystemEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

public class MachineCode {
    /**
     * Appends a directory to java.library.path. When SystemEnv supplies a config path, that path
     * is used. Otherwise it is a Config folder under the directory the EIOHandler class loader
     * resolves for the empty resource name, added only when that directory exists.
     */
    public MachineCode() {

        String path = SystemEnv.getConfigPath();
        if (path != null) {
            System.setProperty("java.library.path",
                    System.getProperty("java.library.path") + File.pathSeparator + path);
        } else {
            URL url = EIOHandler.class.getClassLoader().getResource("");
            String jarPath = url.getFile();
            File f = new File(jarPath);
            if (f.exists()) {
                System.setProperty(
                        "java.library.path",
                        System.getProperty("java.library.path") + File.pathSeparator
                                + f.getAbsolutePath().concat(File.separator)
                                        .concat("Config"));
            }
        }
    }

    /**
     * 获取机器码
     *
     * @return
     */
    public String getMachineCode() {
        // Concatenated with no separator, e.g. CPU part "IntelCorei78" and MAC part "001A2B3C4D5E"
        // give "IntelCorei78001A2B3C4D5E". Either part is the empty string when its lookup fails.
        return getCPUInfo() + getMac();
    }

    /**
     * 获取Mac地址
     *
     * @return 1A2B3C4D5E6F
     */
    public String getMacAddress() {
        // Null stands for three cases: no usable interface, an interface without a hardware
        // address, or a SocketException. getMac treats null like an empty result and falls back to
        // shell commands.
        try {
            NetworkInterface ni = getNetwork();
            if (ni == null) {
                return null;
            }
            byte[] mac = ni.getHardwareAddress();
            if (mac == null) {
                return null;
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                String s = Integer.toHexString(mac[i] & 0xFF);
                // 0 + s is string concatenation, so single hex digits are padded: byte 0x0A gives
                // "a", then "0a". Masking with 0xFF turns a negative byte such as -1 into 255,
                // "ff". Six bytes give twelve characters, upper-cased below.
                sb.append(s.length() == 1 ? 0 + s : s);
            }
            return sb.toString().toUpperCase();
        } catch (SocketException e) {
            return null;
        }
    }

    /**
     * 获取第一个带硬件地址的非回环网卡
     *
     * @return
     * @throws SocketException
     */
    private NetworkInterface getNetwork() throws SocketException {
        // Returns the first interface, in the order the platform enumerates them, whose name is
        // not "lo" (case-insensitive) and that reports a non-null hardware address. Which adapter
        // supplies the MAC therefore depends on that enumeration order.
        Enumeration<NetworkInterface> en = NetworkInterface
                .getNetworkInterfaces();
        if (en == null) {
            return null;
        }
        NetworkInterface ni = null;
        while (en.hasMoreElements()) {
            ni = en.nextElement();
            if (ni != null && !ni.getName().equalsIgnoreCase("lo")) {
                byte[] hardwareAddress = ni.getHardwareAddress();
                if (hardwareAddress != null) {
                    return ni;
                }
            }
        }
        return null;
    }

    /**
     * 根据系统判断截取mac地址
     *
     * @return
     */
    public String getMac() {
        String os = System.getProperty("os.name").toLowerCase();
        String str = "";
        // The command paths are only a fallback, chosen by the os.name prefix. An unrecognised
        // system, like any exception in the helpers, yields an empty string rather than an error.
        // The Java path returns upper-case hex, while the command paths keep the case the command
        // printed.
        String mac = this.getMacAddress();// 如果是前面java程序就没有走命令，因为是通过java的接口获取的mac地址
        if (mac != null && mac.length() > 0) {
            return mac;
        } else {
            try {
                if (os.startsWith("windows")) {
                    str = windowsMacAddress();
                } else if (os.startsWith("linux")) {
                    str = linuxMacAddress();
                } else if (os.startsWith("unix")) {
                    str = unixMacAddress();
                } else {
                    throw new IOException("unknow operating system " + os);
                }
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
        }
        return str;
    }

    /**
     * unix操作系统
     * <p/>
     * 只获取eth0的MAC地址
     */
    private String unixMacAddress() {
        // Runs ifconfig eth0 and stops at the first line containing "hwaddr" (case-insensitive) or
        // the 硬件地址 label. It keeps the text after the label, skipping one more character, and
        // trims it.
        String key = "ifconfig eth0";
        String mac = "";
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(key);// 一般取eth0作为本地主网卡
            // 显示信息中包含有mac地址信息
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) {
                // 寻找标示字符串[hwaddr]
                index = line.toLowerCase().indexOf("hwaddr");
                // Requires index > 0, so a label at the very start of a line is not accepted.
                if (index > 0)
                {
                    mac = line.substring(index + "hwaddr".length() + 1).trim();
                    break;
                }
                // 寻找标示字符串[硬件地址]
                index = line.toLowerCase().indexOf("硬件地址");
                if (index > 0)
                {
                    mac = line.substring(index + "硬件地址".length() + 1).trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bufferedReader = null;
            process = null;
        }
        if (mac == null) {
            return "";
        }
        // \W* deletes every non-word character, so "00:1a:2b:3c:4d:5e" becomes "001a2b3c4d5e".
        // Output without either label leaves the empty string.
        return mac.replaceAll("\\W*", "");// 返回mac地址
    }

    /**
     * linux操作系统
     * <p/>
     * 只获取eth0的MAC地址
     */
    private String linuxMacAddress() {
        // Same command and parsing as unixMacAddress: the first line with "hwaddr" or 硬件地址 after
        // position zero supplies the address.
        String key = "ifconfig eth0";
        String mac = "";
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(key);// linux下的命令，一般取eth0作为本地主网卡
            // 显示信息中包含有mac地址信息
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) {
                // 寻找标示字符串[hwaddr]
                index = line.toLowerCase().indexOf("hwaddr");
                if (index > 0)
                {
                    mac = line.substring(index + "hwaddr".length() + 1).trim();
                    break;
                }
                // 寻找标示字符串[硬件地址]
                index = line.toLowerCase().indexOf("硬件地址");
                if (index > 0)
                {
                    mac = line.substring(index + "硬件地址".length() + 1).trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bufferedReader = null;
            process = null;
        }
        if (mac == null) {
            return "";
        }
        // Strips separators the same way, e.g. "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E".
        return mac.replaceAll("\\W*", "");// 返回mac地址
    }

    /**
     * windows操作系统 只返回第一个mac地址
     */
    private String windowsMacAddress()
    {
        // Only the first line naming a physical address (English or 物理地址) is used, and the value
        // is whatever follows its first colon. For example, "Physical Address. . . :
        // 00-1A-2B-3C-4D-5E" gives "00-1A-2B-3C-4D-5E", which the final replace turns into
        // "001A2B3C4D5E". A matching line without a colon still ends the search, leaving mac null
        // and the result empty.
        String mac = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // windows下的命令，显示信息中包含有mac地址信息
            process = Runtime.getRuntime().exec("ipconfig /all");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) // windows下多网卡时只获取第一个网卡的mac地址
            {
                // 寻找标示字符串[physical address]
                index = line.toLowerCase().indexOf("physical address");
                if (index > 0) {
                    index = line.indexOf(":");
                    if (index > 0) {
                        mac = line.substring(index + 1).trim();
                    }
                    break;
                }
                // 寻找标示字符串[物理地址]
                index = line.toLowerCase().indexOf("物理地址");
                if (index > 0) {
                    index = line.indexOf(":");
                    if (index > 0) {
                        mac = line.substring(index + 1).trim();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bufferedReader = null;
            process = null;
        }
        if (mac == null)
            return "";
        return mac.replaceAll("\\W*", "");
    }

    /**
     * 获取第一个CPU的厂商、型号和核数
     *
     * @return
     */
    public String getCPUInfo() {
        // Uses only the first entry of Sigar's CPU list. Vendor and model lose every non-word
        // character before the total core count is appended, e.g. vendor "Intel", model "Core(TM)
        // i7" and 8 cores give "IntelCoreTMi78". A SigarException leaves the empty string, and the
        // Sigar handle is closed in the finally block either way.
        Sigar sigar = new Sigar();
        String cpuinstinct = "";
        try {
            CpuInfo cpuinfo = sigar.getCpuInfoList()[0];
            cpuinstinct = cpuinfo.getVendor().replaceAll("\\W*", "")
                    + cpuinfo.getModel().replaceAll("\\W*", "")
                    + cpuinfo.getTotalCores();
        } catch (SigarException e) {
            e.printStackTrace();
        } finally {
            if (sigar != null) {
                sigar.close();
                sigar = null;
            }
        }
        return cpuinstinct;
    }

    /**
     *
     * 功能：获取特征码
     *
     * @return
     */
    public String getFeatureCode() {
        // The machine code's UTF-8 bytes in MIME Base64, with no cipher involved, so decryptStr
        // restores the machine code from it exactly.
        return encryptStr(this.getMachineCode());
    }

    /**
     * Turns a feature code into a registration code: Base64-decode, DES-encrypt with the same key
     * string as getRegistrationCode, then Base64-encode. For an ASCII machine code the result
     * equals getRegistrationCode run on the machine that produced the feature code. Input that is
     * not valid Base64 gives null.
     */
    public String featureCodeToRegistrationCode(String featurecode) {
        Base64.Decoder decoder = Base64.getMimeDecoder();
        Base64.Encoder encoder = Base64.getMimeEncoder();
        String returnStr = "";
        try {
            String str = "CHANGEME";
            byte[] bt = null;
            bt = decoder.decode(featurecode);
            bt = desEncryptr(bt, str);
            returnStr = encoder.encodeToString(bt);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            returnStr = null;
        }
        return returnStr;
    }

    /**
     * 功能：BASE64编码
     *
     * @param str
     * @return
     */
    public String encryptStr(String str) {
        // The MIME encoder breaks its output into lines of 76 characters. The MIME decoder used by
        // the other methods skips those line breaks.
        String result = null;

        try {
            byte[] b1 = str.getBytes("UTF-8");
            result = Base64.getMimeEncoder().encodeToString(b1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 功能：BASE64解码
     *
     * @param str
     * @return
     */
    public String decryptStr(String str) {
        // Returns null when the input is not valid Base64. Characters outside the Base64 alphabet,
        // such as line breaks, are ignored by the MIME decoder.
        String result = null;
        Base64.Decoder decoder = Base64.getMimeDecoder();
        try {
            byte[] b1 = decoder.decode(str);
            result = new String(b1, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *
     * 功能：获取注册码
     *
     * @return
     */
    public String getRegistrationCode() {
        String str = "CHANGEME";
        String machineInfo = getMachineCode();
        // getBytes() uses the platform default charset rather than the UTF-8 used by
        // getFeatureCode; the two give the same bytes for an ASCII machine code.
        byte[] bt = desEncryptr(machineInfo.getBytes(), str);
        String result = Base64.getMimeEncoder().encodeToString(bt);
        return result;
    }

    /**
     * 功能：解析注册码
     *
     * @return
     */
    public String decryptRegistrationCode(String str) {
        // Inverse of getRegistrationCode: Base64-decode, then DES-decrypt with the same key
        // string. The plain bytes become a String in the default charset.
        String s = "CHANGEME";
        Base64.Decoder decoder = Base64.getMimeDecoder();
        byte[] b1 = null;
        byte[] b2 = null;
        try {
            b1 = decoder.decode(str);
            b2 = desDecrypt(b1, s);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        String s1 = new String(b2);
        return s1;
    }

    /**
     * 功能：检查注册码机器码是否匹配
     *
     * @return boolean
     */
    public boolean checkMCode() {
        // Only the MAC part of the fingerprint is checked, so the CPU part of the code does not
        // affect the result. The case-insensitive substring test lets a code built from CPU info
        // plus MAC match. It also absorbs the difference between upper-case hex from Java and
        // lower-case from ifconfig. An empty MAC is found in any text and so matches as well.
        String machineCode = this.getMac().trim();
        String code = LicenseInfo.get(44);
        // A missing licence entry or the value "-1" is logged and counts as no match.
        if (code == null || code.equals("-1")) {
            ErrorLog.write("registrationCode:" + code);
            return false;
        }
        String str = decryptRegistrationCode(code).trim();

        if (str.toLowerCase().indexOf(machineCode.toLowerCase()) >= 0) {
            return true;
        } else {
            ErrorLog.write("machineCode:" + machineCode + " code:" + str);
            return false;
        }
    }

    /**
     * Key material is the first 8 bytes of keyContent in the default charset; DESKeySpec rejects
     * shorter keys. The SunJCE defaults for "DES" are ECB with PKCS5 padding, so equal inputs give
     * equal outputs and the length rounds up to a multiple of 8, e.g. 20 bytes become 24. Any
     * Throwable is printed and null returned.
     */
    public byte[] desEncryptr(byte[] secretContent, String keyContent) {
        byte[] result = null;
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec deSkeySpec = new DESKeySpec(keyContent.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(deSkeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            result = cipher.doFinal(secretContent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Needs the key string used for encryption. Input that does not decrypt under that key usually
     * fails the padding check, and the exception is printed with null returned.
     */
    public byte[] desDecrypt(byte[] secretContent, String keyContent) {
        byte[] result = null;
        SecureRandom sr = new SecureRandom();
        try {
            DESKeySpec spec = new DESKeySpec(keyContent.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            result = cipher.doFinal(secretContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
