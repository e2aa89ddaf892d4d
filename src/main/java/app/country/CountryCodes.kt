/*
 * Picks the country model the app should use from a fixed table of ISOModel rows. countryList
 * holds the table in a set order, and countryMap indexes it by MCC, keeping only one row per MCC;
 * both are built lazily on first access, and the map always forces the list first.
 * getCurrentCountry tries the country code read from Persistent through findByCountryCode, and
 * when that value is empty it hands off to getCountryByMcc, which reads the MCC from the
 * application's current resource configuration. Every path that finds no match ends in
 * taiwanModel, so neither public getter can return null.
 */
package app.country

import com.dalsato.base.iso.ISOModel
import app.common.Persistent
import app.foundation.getApplication

/**
 * 国家区号与国码管理类
 */
object CountryCodes {

    /**
     * Besides serving as a public constant, this supplies one of taiwanModel's constructor
     * arguments; the Taiwan row in countryList passes a different literal in that position instead
     * of this constant.
     */
    const val TAIWAN_NAME_CN = "台湾"

    /**
     * Passed both to taiwanModel and to the Taiwan row of countryList, so both models are built
     * with the same value in that argument position, and changing it here changes both at once.
     */
    const val TAIWAN_CODE = "886"

    /**
     * As a const val this is inlined into every caller at compile time, so callers compiled
     * against an old value keep that value until they are recompiled themselves.
     */
    const val CHINA_CODE = "86"


    /**
     * 台湾模型定义
     */
    val taiwanModel : ISOModel = ISOModel(
        "Taiwan",
        TAIWAN_CODE,
        "tw",
        "466",
        "68",
        "ACeS Taiwan - ACeS Taiwan Telecommunications Co Ltd",
        TAIWAN_NAME_CN,
        "Taiwan",
        "臺灣"
    )

    /**
     * 国家列表[每个国家对应有不同的运量商配置]
     */
    val countryList by lazy {

        // Row order matters: countryMap keeps the first row for each MCC, and findByCountryCode
        // returns the first match in that map's insertion order, so moving a row can change which
        // model a lookup returns. Several countries appear more than once, such as two Japan rows
        // and three United Arab Emirates rows, and many rows carry empty strings in their last
        // three positions or elsewhere. The Taiwan row here is a separate instance from
        // taiwanModel, built with different arguments, so callers may receive either one. The lazy
        // delegate builds the list once, on first access, in its default synchronized mode.
        listOf(
            ISOModel("Abkhazia", "7", "ge", "289", "67", "Aquafon", "", "", ""),
            ISOModel("Afghanistan", "93", "af", "412", "03", "WaselTelecom (WT)", "阿富汗", "Afghanistan", "阿富汗"),
            ISOModel("Albania", "355", "al", "276", "02", "Vodafone ", "阿尔巴尼亚", "Albania", "阿爾巴尼亞"),
            ISOModel("Algeria", "213", "dz", "603", "03", "Oreedo/Wataniya / Nedjma ", "阿尔及利亚", "Algeria", "阿爾及利亞"),
            ISOModel("American Samoa", "684", "as", "544", "11", "Blue Sky Communications", "", "", ""),
            ISOModel("Andorra", "376", "ad", "213", "03", "Mobiland", "安道尔", "Andorra", "安道爾"),
            ISOModel("Angola", "244", "ao", "631", "02", "Unitel", "安哥拉", "Angola", "安哥拉"),
            ISOModel("Anguilla", "1264", "ai", "365", "010", "Digicell / Wireless Vent. Ltd ", "", "", ""),
            ISOModel("Antigua and Barbuda", "1268", "ag", "344", "930", "DigiCel/Cing. Wireless", "", "", ""),
            ISOModel("Argentina Republic", "54", "ar", "722", "340", "Telecom Personal S.A.", "", "", ""),
            ISOModel("Armenia", "374", "am", "283", "05", "Vivacell", "亚美尼亚", "Armenia", "亞美尼亞"),
            ISOModel("Aruba", "297", "aw", "363", "01", "Setar GSM", "阿鲁巴岛", "Aruba", "阿魯巴島"),
            ISOModel("Australia", "61", "au", "505", "03", "Vodafone", "", "", ""),
            ISOModel("Austria", "43", "at", "232", "08", "A1 MobilKom", "奥地利", "Austria", "奧地利"),
            ISOModel("Azerbaijan", "994", "az", "400", "06", "Naxtel", "阿塞拜疆", "Azerbaijan", "亞塞拜然"),
            ISOModel("Bahamas", "1242", "bs", "364", "03", "Smart Communications", "", "", ""),
            ISOModel("Bahrain", "973", "bh", "426", "04", "VIVA", "巴林", "Bahrain", "巴林"),
            ISOModel("Bangladesh", "880", "bd", "470", "07", "Airtel/Warid", "孟加拉国", "Bangladesh", "孟加拉國"),
            ISOModel("Barbados", "1246", "bb", "342", "820", "Sunbeach", "", "", ""),
            ISOModel("Belarus", "375", "by", "257", "02", "MTS", "白俄罗斯", "Belarus", "白俄羅斯"),
            ISOModel("Belgium", "32", "be", "206", "08", "VOO", "比利时", "Belgium", "比利時"),
            ISOModel("Belize", "501", "bz", "702", "68", "International Telco (INTELCO)", "伯利兹", "Belize", "貝里斯"),
            ISOModel("Benin", "229", "bj", "616", "03", "MTN/Spacetel", "贝宁", "Benin", "貝南"),
            ISOModel("Bermuda", "1441", "bm", "350", "01", "Telecommunications (Bermuda & West Indies) Ltd (Digicel Bermuda)", "", "", ""),
            ISOModel("Bhutan", "975", "bt", "402", "77", "TashiCell", "不丹", "Bhutan", "不丹"),
            ISOModel("Bolivia", "591", "bo", "736", "03", "Tigo", "玻利维亚", "Bolivia", "玻利維亞"),
            ISOModel("Bosnia & Herzegov.", "387", "ba", "218", "05", "M-Tel", "", "", ""),
            ISOModel("Botswana", "267", "bw", "652", "02", "Orange", "博茨瓦纳", "Botswana", "波札那"),
            ISOModel("Brazil", "55", "br", "724", "06", "Vivo S.A./Telemig ", "巴西", "Brazil", "巴西"),
            ISOModel("British Virgin Islands", "284", "vg", "348", "170", "LIME", "", "", ""),
            ISOModel("Brunei Darussalam", "673", "bn", "528", "01", "Telekom Brunei Bhd (TelBru)", "文莱", "Brunei Darussalam", "汶萊"),
            ISOModel("Bulgaria", "359", "bg", "284", "01", "MobilTel AD", "保加利亚", "Bulgaria", "保加利亞"),
            ISOModel("Burkina Faso", "226", "bf", "613", "02", "Orange/Airte", "布基纳法索", "Burkina Faso", "布吉納法索"),
            ISOModel("Burundi", "257", "bi", "642", "01", "Spacetel / Econet / Leo ", "布隆迪", "Burundi", "蒲隆地"),
            ISOModel("Cambodia", "855", "kh", "456", "09", "Sotelco/Beeline", "柬埔寨", "Cambodia", "柬埔寨"),
            ISOModel("Cameroon", "237", "cm", "624", "02", "Orange", "喀麦隆", "Cameroon", "喀麥隆"),
            ISOModel("Canada", "1", "ca", "302", "490", "WIND", "", "", ""),
            ISOModel("Cape Verde", "238", "cv", "625", "02", "T+ Telecom", "佛得角", "Cape Verde", "維德角"),
            ISOModel("Cayman Islands", "1345", "ky", "346", "140", "LIME / Cable & Wirel.", "", "", ""),
            ISOModel("Central African Rep.", "236", "cf", "623", "02", "Telecel Centraf. ", "", "", ""),
            ISOModel("Chad", "235", "td", "622", "01", "Airtel/ZAIN/Celtel", "乍得", "Chad", "查德"),
            ISOModel("Chile", "56", "cl", "730", "08", "VTR Banda Ancha SA", "智利", "Chile", "智利"),
            ISOModel("China", "86", "cn", "460", "01", "China Unicom", "中国", "China", "中國"),
            ISOModel("Colombia", "57", "co", "732", "154", "Virgin Mobile Colombia SAS", "哥伦比亚", "Colombia", "哥倫比亞"),
            ISOModel("Comoros", "269", "km", "654", "02", "TELMA TELCO SA", "科摩罗", "Comoros", "葛摩"),
            ISOModel("Congo, Dem. Rep.", "243", "cd", "630", "02", "Airtel/ZAIN", "", "", ""),
            ISOModel("Congo, Republic", "242", "cg", "629", "07", "Warid", "", "", ""),
            ISOModel("Cook Islands", "682", "ck", "548", "01", "Telecom Cook Islands", "库克群岛", "Cook Islands", "庫克群島"),
            ISOModel("Costa Rica", "506", "cr", "712", "20", "Virtualis", "哥斯达黎加", "Costa Rica", "哥斯大黎加"),
            ISOModel("Croatia", "385", "hr", "219", "10", "VIPnet d.o.o.", "", "", ""),
            ISOModel("Cuba", "53", "cu", "368", "01", "CubaCel/C-COM", "古巴", "Cuba", "古巴"),
            ISOModel("Netherlands Antilles", "599", "an", "362", "951", "UTS Wireless", "荷属安地列斯群岛", "Netherlands Antilles", "荷屬安地列斯群島"),
            ISOModel("Cyprus", "357", "cy", "280", "01", "Vodafone/CyTa", "塞浦路斯", "Cyprus", "塞普勒斯"),
            ISOModel("Czech Rep.", "420", "cz", "230", "99", "Vodafone", "", "", ""),
            ISOModel("Denmark", "45", "dk", "238", "30", "Telia", "丹麦", "Denmark", "丹麥"),
            ISOModel("Djibouti", "253", "dj", "638", "01", "Djibouti Telecom SA (Evatis)", "吉布提", "Djibouti", "吉布提"),
            ISOModel("Dominica", "1767", "dm", "366", "050", "Wireless Ventures (Dominica) Ltd (Digicel Dominica)", "", "", ""),
            ISOModel("Dominican Republic", "1809", "do", "370", "04", "Viva", "", "", ""),
            ISOModel("Ecuador", "593", "ec", "740", "03", "Tuenti", "厄瓜多尔", "Ecuador", "厄瓜多"),
            ISOModel("Egypt", "20", "eg", "602", "04", "WE/Telecom", "埃及", "Egypt", "埃及"),
            ISOModel("El Salvador", "503", "sv", "706", "03", "Telemovil", "萨尔瓦多", "El Salvador", "薩爾瓦多"),
            ISOModel("Equatorial Guinea", "240", "gq", "627", "01", "ORANGE/GETESA", "赤道几内亚", "Equatorial Guinea", "赤道幾內亞"),
            ISOModel("Eritrea", "291", "er", "657", "01", "Eritel", "厄立特里亚", "Eritrea", "厄利垂亞"),
            ISOModel("Estonia", "372", "ee", "248", "04", "Top Connect OU", "爱沙尼亚", "Estonia", "愛沙尼亞"),
            ISOModel("Ethiopia", "251", "et", "636", "01", "ETH/MTN", "埃塞俄比亚", "Ethiopia", "衣索比亞"),
            ISOModel("Falkland Islands (Malvinas)", "500", "fk", "750", "001", "Cable and Wireless South Atlantic Ltd (Falkland Islands", "", "", ""),
            ISOModel("Faroe Islands", "298", "fo", "288", "02", "Kall GSM", "法罗群岛", "Faroe Islands", "法羅群島"),
            ISOModel("Fiji", "679", "fj", "542", "01", "Vodafone", "斐济", "Fiji", "斐濟"),
            ISOModel("Finland", "358", "fi", "244", "91", "TeliaSonera", "芬兰", "Finland", "芬蘭"),
            ISOModel("France", "33", "fr", "208", "22", "Transatel SA", "", "", ""),
            ISOModel("Martinique (French Department of)", "596", "mq", "340", "12", "UTS Caraibe", "", "", ""),
            ISOModel("French Polynesia", "689", "pf", "547", "20", "Vini/Tikiphone", "法属玻利尼西亚", "French Polynesia", "法屬玻利尼西亞"),
            ISOModel("Gabon", "241", "ga", "628", "03", "Airtel/ZAIN/Celtel Gabon S.A.", "加蓬", "Gabon", "加彭"),
            ISOModel("Gambia", "220", "gm", "607", "04", "Q-Cell", "", "", ""),
            ISOModel("Georgia", "995", "ge", "282", "05", "Silknet", "格鲁吉亚", "Georgia", "喬治亞"),
            ISOModel("Germany", "49", "de", "262", "04", "Vodafone D2", "德国", "Germany", "德國"),
            ISOModel("Ghana", "233", "gh", "620", "02", "Vodafone", "加纳", "Ghana", "迦納"),
            ISOModel("Gibraltar", "350", "gi", "266", "01", "Gibtel GSM", "直布罗陀", "Gibraltar", "直布羅陀"),
            ISOModel("Greece", "30", "gr", "202", "05", "Vodafone", "希腊", "Greece", "希臘"),
            ISOModel("Greenland", "299", "gl", "290", "01", "Tele Greenland", "格陵兰", "Greenland", "格陵蘭"),
            ISOModel("Grenada", "1473", "gd", "352", "050", "Digicel", "", "", ""),
            ISOModel("United States", "1", "us", "310", "390", "Yorkville Telephone Cooperative", "", "", ""),
            ISOModel("United States", "1", "us", "311", "070", "Wisconsin RSA #7 Limited Partnership", "", "", ""),
            ISOModel("Guatemala", "502", "gt", "704", "02", "TIGO/COMCEL", "危地马拉", "Guatemala", "瓜地馬拉"),
            ISOModel("Guinea", "224", "gn", "611", "02", "SotelGui", "几内亚", "Guinea", "幾內亞"),
            ISOModel("Guinea-Bissau", "245", "gw", "632", "02", "SpaceTel", "几内亚比绍", "Guinea-Bissau", "幾內亞比索"),
            ISOModel("Guyana", "592", "gy", "738", "01", "DigiCel", "圭亚那", "Guyana", "蓋亞那"),
            ISOModel("Haiti", "509", "ht", "372", "03", "National Telecom SA (NatCom)", "海地", "Haiti", "海地"),
            ISOModel("Honduras", "504", "hn", "708", "002", "Telefonica/CELTEL", "洪都拉斯", "Honduras", "宏都拉斯"),
            ISOModel("Hongkong, China", "852", "hk", "454", "06", "Vodafone/SmarTone", "", "", ""),
            ISOModel("Hungary", "36", "hu", "216", "70", "Vodafone", "匈牙利", "Hungary", "匈牙利"),
            ISOModel("Iceland", "354", "is", "274", "02", "Vodafone/Tal hf", "冰岛", "Iceland", "冰島"),
            ISOModel("India", "91", "in", "404", "20", "Unknown", "印度", "India", "印度"),
            ISOModel("India", "91", "in", "405", "034", "TATA / Karnataka", "印度", "India", "印度"),
            ISOModel("Indonesia", "62", "id", "510", "07", "Telkomsel", "印度尼西亚", "Indonesia", "印度尼西亞"),
            ISOModel("Satellite Networks", "870", "n/a", "901", "05", "Thuraya Satellite", "", "", ""),
            ISOModel("Iran ", "98", "ir", "432", "14", "TKC/KFZO", "", "", ""),
            ISOModel("Iraq", "964", "iq", "418", "08", "Sanatel", "伊拉克", "Iraq", "伊拉克"),
            ISOModel("Ireland", "353", "ie", "272", "01", "Vodafone Eircell", "爱尔兰", "Ireland", "愛爾蘭"),
            ISOModel("Palestinian Territory", "970", "ps", "425", "06", "Wataniya Mobile", "", "", ""),
            ISOModel("Italy", "39", "it", "222", "88", "WIND (Blu) -", "意大利", "Italy", "義大利"),
            ISOModel("Ivory Coast", "225", "ci", "612", "06", "OriCell", "科特迪瓦", "Ivory Coast", "象牙海岸"),
            ISOModel("Jamaica", "1876", "jm", "338", "050", "DIGICEL/Mossel", "牙买加", "Jamaica", "牙買加"),
            ISOModel("Japan", "81", "jp", "440", "82", "KDDI Corporation", "日本", "Japan", "日本"),
            ISOModel("Japan", "81", "jp", "441", "64", "SoftBank Mobile Corp", "日本", "Japan", "日本"),
            ISOModel("Jordan", "962", "jo", "416", "01", "ZAIN /J.M.T.S", "约旦", "Jordan", "約旦"),
            ISOModel("Kazakhstan", "7", "kz", "401", "77", "Tele2/NEO/MTS", "", "", ""),
            ISOModel("Kenya", "254", "ke", "639", "03", "Airtel/Zain/Celtel Ltd.", "肯尼亚", "Kenya", "肯亞"),
            ISOModel("Kiribati", "686", "ki", "545", "09", "Kiribati Frigate", "基里巴斯", "Kiribati", "吉里巴斯"),
            ISOModel("Korea N., Dem. People's Rep.", "850", "kp", "467", "193", "Sun Net", "", "", ""),
            ISOModel("Korea S, Republic of", "82", "kr", "450", "05", "SK Telecom Co. Ltd", "", "", ""),
            ISOModel("Kosovo", "383", "xk", "221", "01", "Vala", "科索沃", "Kosovo", "科索沃"),
            ISOModel("Kuwait", "965", "kw", "419", "03", "Ooredoo", "科威特", "Kuwait", "科威特"),
            ISOModel("Kyrgyzstan", "996", "kg", "437", "09", "O!/NUR Telecom", "吉尔吉斯斯坦", "Kyrgyzstan", "吉爾吉斯斯坦"),
            ISOModel("Laos P.D.R.", "856", "la", "457", "03", "UNITEL/LAT", "", "", ""),
            ISOModel("Latvia", "371", "lv", "247", "03", "TRIATEL/Telekom Baltija", "拉脱维亚", "Latvia", "拉脫維亞"),
            ISOModel("Lebanon", "961", "lb", "415", "36", "MIC2/LibanCell/MTC", "黎巴嫩", "Lebanon", "黎巴嫩"),
            ISOModel("Lesotho", "266", "ls", "651", "01", "Vodacom Lesotho", "莱索托", "Lesotho", "賴索托"),
            ISOModel("Liberia", "231", "lr", "618", "07", "Orange", "利比里亚", "Liberia", "賴比瑞亞"),
            ISOModel("Libya", "218", "ly", "606", "03", "Libyana", "", "", ""),
            ISOModel("Liechtenstein", "423", "li", "295", "05", "Telecom FL1 AG", "列支敦士登", "Liechtenstein", "列支敦斯登"),
            ISOModel("Lithuania", "370", "lt", "246", "03", "Tele2", "立陶宛", "Lithuania", "立陶宛"),
            ISOModel("Luxembourg", "352", "lu", "270", "99", "Orange/VOXmobile S.A.", "卢森堡", "Luxembourg", "盧森堡"),
            ISOModel("Macao, China", "853", "mo", "455", "06", "Smartone Mobile", "", "", ""),
            ISOModel("Macedonia", "389", "mk", "294", "03", "VIP Mobile", "马其顿", "Macedonia", "馬其頓"),
            ISOModel("Madagascar", "261", "mg", "646", "04", "Telma", "马达加斯加", "Madagascar", "馬達加斯加"),
            ISOModel("Malawi", "265", "mw", "650", "10", "Airtel/Zain/Celtel ltd.", "马拉维", "Malawi", "馬拉維"),
            ISOModel("Malaysia", "60", "my", "502", "152", "YES", "马来西亚", "Malaysia", "馬來西亞"),
            ISOModel("Maldives", "960", "mv", "472", "02", "Ooredo/Wataniya", "马尔代夫", "Maldives", "馬爾地夫"),
            ISOModel("Mali", "223", "ml", "610", "02", "Orange/IKATEL", "", "", ""),
            ISOModel("Malta", "356", "mt", "278", "01", "Vodafone", "马耳他", "Malta", "馬耳他"),
            ISOModel("Mauritania", "222", "mr", "609", "10", "Mauritel", "毛里塔尼亚", "Mauritania", "茅利塔尼亞"),
            ISOModel("Mauritius", "230", "mu", "617", "01", "Orange/Cellplus", "毛里求斯", "Mauritius", "模里西斯"),
            ISOModel("Mexico", "52", "mx", "334", "02", "TelCel/America Movil", "墨西哥", "Mexico", "墨西哥"),
            ISOModel("Micronesia", "691", "fm", "550", "01", "FSM Telecom", "", "", ""),
            ISOModel("Moldova", "373", "md", "259", "01", "Orange/Voxtel", "", "", ""),
            ISOModel("Monaco", "377", "mc", "212", "01", "Monaco Telecom", "摩纳哥", "Monaco", "摩納哥"),
            ISOModel("Mongolia", "976", "mn", "428", "88", "Unitel", "蒙古", "Mongolia", "蒙古"),
            ISOModel("Montenegro", "382", "me", "297", "01", "Telenor/Promonte GSM", "黑山", "Montenegro", "黑山"),
            ISOModel("Montserrat", "1664", "ms", "354", "860", "Cable & Wireless ", "", "", ""),
            ISOModel("Morocco", "212", "ma", "604", "00", "Orange/Medi Telecom", "", "", ""),
            ISOModel("Mozambique", "258", "mz", "643", "04", "Vodacom", "莫桑比克", "Mozambique", "莫三比克"),
            ISOModel("Myanmar (Burma)", "95", "mm", "414", "06", "Telenor", "", "", ""),
            ISOModel("Namibia", "264", "na", "649", "02", "Switch/Nam. Telec.", "纳米比亚", "Namibia", "奈米比亞"),
            ISOModel("Nepal", "977", "np", "429", "04", "Smart Cell", "尼泊尔", "Nepal", "尼泊爾"),
            ISOModel("Netherlands", "31", "nl", "204", "15", "Ziggo BV", "荷兰", "Netherlands", "荷蘭"),
            ISOModel("New Caledonia", "687", "nc", "546", "01", "OPT Mobilis", "新喀里多尼亚", "New Caledonia", "新喀里多尼亞"),
            ISOModel("New Zealand", "64", "nz", "530", "03", "Walker Wireless Ltd.", "", "", ""),
            ISOModel("Nicaragua", "505", "ni", "710", "73", "Claro", "尼加拉瓜", "Nicaragua", "尼加拉瓜"),
            ISOModel("Niger", "227", "ne", "614", "02", "Airtel/Zain/CelTel", "尼日尔", "Niger", "尼日"),
            ISOModel("Nigeria", "234", "ng", "621", "01", "Visafone", "尼日利亚", "Nigeria", "奈及利亞"),
            ISOModel("Niue", "683", "nu", "555", "01", "Niue Telecom", "纽埃", "Niue", "紐埃"),
            ISOModel("Norway", "47", "no", "242", "017", "Ventelo AS", "", "", ""),
            ISOModel("Oman", "968", "om", "422", "02", "Oman Mobile/GTO", "阿曼", "Oman", "阿曼"),
            ISOModel("Pakistan", "92", "pk", "410", "04", "ZONG/CMPak", "巴基斯坦", "Pakistan", "巴基斯坦"),
            ISOModel("Palau (Republic of)", "680", "pw", "552", "02", "PECI/PalauTel (Palau", "", "", ""),
            ISOModel("Panama", "507", "pa", "714", "02", "Movistar", "巴拿马", "Panama", "巴拿馬"),
            ISOModel("Papua New Guinea", "675", "pg", "537", "01", "Pacific Mobile", "巴布亚新几内亚", "Papua New Guinea", "巴布亞紐幾內亞"),
            ISOModel("Paraguay", "595", "py", "744", "04", "Tigo/Telecel", "巴拉圭", "Paraguay", "巴拉圭"),
            ISOModel("Peru", "51", "pe", "716", "15", "Viettel Mobile", "秘鲁", "Peru", "秘魯"),
            ISOModel("Philippines", "63", "ph", "515", "05", "SUN/Digitel", "菲律宾", "Philippines", "菲律賓"),
            ISOModel("Poland", "48", "pl", "260", "45", "Virgin Mobile", "波兰", "Poland", "波蘭"),
            ISOModel("Portugal", "351", "pt", "268", "01", "Vodafone", "葡萄牙", "Portugal", "葡萄牙"),
            ISOModel("Puerto Rico", "", "pr", "330", "110", "Puerto Rico Telephone Company Inc. (PRTC)", "", "", ""),
            ISOModel("Qatar", "974", "qa", "427", "02", "Vodafone", "卡塔尔", "Qatar", "卡達"),
            ISOModel("Reunion", "262", "re", "647", "10", "SFR", "留尼汪", "Reunion", "留尼汪"),
            ISOModel("Romania", "40", "ro", "226", "04", "Telekom Romania", "罗马尼亚", "Romania", "羅馬尼亞"),
            ISOModel("Russian Federation", "79", "ru", "250", "07", "ZAO SMARTS", "", "", ""),
            ISOModel("Rwanda", "250", "rw", "635", "13", "TIGO", "卢旺达", "Rwanda", "盧安達"),
            ISOModel("Saint Kitts and Nevis", "1869", "kn", "356", "70", "UTS Cariglobe", "", "", ""),
            ISOModel("Saint Lucia", "1758", "lc", "358", "50", "Digicel (St Lucia) Limited", "", "", ""),
            ISOModel("Samoa", "685", "ws", "549", "01", "Telecom Samoa Cellular Ltd.", "萨摩亚", "Samoa", "薩摩亞"),
            ISOModel("San Marino", "378", "sm", "292", "01", "Prima Telecom", "", "", ""),
            ISOModel("Sao Tome & Principe", "239", "st", "626", "01", "CSTmovel", "", "", ""),
            ISOModel("Saudi Arabia", "966", "sa", "420", "04", "Zain", "沙特阿拉伯", "Saudi Arabia", "沙烏地阿拉伯"),
            ISOModel("Senegal", "221", "sn", "608", "02", "TIGO/Sentel GSM", "塞内加尔", "Senegal", "塞內加爾"),
            ISOModel("Serbia ", "381", "rs", "220", "05", "VIP Mobile", "", "", ""),
            ISOModel("Seychelles", "248", "sc", "633", "02", "Smartcom", "塞舌尔", "Seychelles", "塞席爾"),
            ISOModel("Sierra Leone", "232", "sl", "619", "07", "Qcell", "塞拉利昂", "Sierra Leone", "獅子山"),
            ISOModel("Singapore", "65", "sg", "525", "06", "Starhub", "新加坡", "Singapore", "新加坡"),
            ISOModel("Slovakia", "421", "sk", "231", "99", "Zeleznice Slovenskej republiky (ZSR)", "斯洛伐克", "Slovakia", "斯洛伐克"),
            ISOModel("Slovenia", "386", "si", "293", "70", "Telemach/TusMobil/VEGA", "斯洛文尼亚", "Slovenia", "斯洛維尼亞"),
            ISOModel("Solomon Islands", "677", "sb", "540", "01", "BREEZE", "所罗门群岛", "Solomon Islands", "索羅門群島"),
            ISOModel("Somalia", "252", "so", "637", "01", "Telesom ", "索马里", "Somalia", "索馬利亞"),
            ISOModel("South Africa", "27", "za", "655", "19", "Wireless Business Solutions (Pty) Ltd", "南非", "South Africa", "南非"),
            ISOModel("South Sudan (Republic of)", "", "ss", "659", "06", "Zain South Sudan (South Sudan", "", "", ""),
            ISOModel("Spain", "34", "es", "214", "04", "Yoigo", "西班牙", "Spain", "西班牙"),
            ISOModel("Sri Lanka", "94", "lk", "413", "02", "MTN/Dialog", "斯里兰卡", "Sri Lanka", "斯里蘭卡"),
            ISOModel("St. Pierre & Miquelon", "508", "pm", "308", "01", "Ameris", "", "", ""),
            ISOModel("St. Vincent & Gren.", "1784", "vc", "360", "70", "Digicel", "", "", ""),
            ISOModel("Sudan", "249", "sd", "634", "06", "ZAIN/Mobitel", "苏丹", "Sudan", "蘇丹"),
            ISOModel("Suriname", "597", "sr", "746", "04", "UNIQA", "苏里南", "Suriname", "蘇利南"),
            ISOModel("Swaziland", "268", "sz", "653", "01", "SwaziTelecom", "斯威士兰", "Swaziland", "史瓦濟蘭"),
            ISOModel("Sweden", "46", "se", "240", "15", "Wireless Maingate Nordic AB", "瑞典", "Sweden", "瑞典"),
            ISOModel("Switzerland", "41", "ch", "228", "53", "upc cablecom GmbH", "瑞士", "Switzerland", "瑞士"),
            ISOModel("Syrian Arab Republic", "963", "sy", "417", "01", "Syriatel Holdings", "阿拉伯叙利亚共和国", "Syrian Arab Republic", "阿拉伯敘利亞共和國"),
            ISOModel("Taiwan", TAIWAN_CODE, "tw", "466", "09", "VMAX Telecom Co. Ltd", "中国台湾", "Taiwan", "臺灣"),
            ISOModel("Tajikistan", "992", "tk", "436", "01", "Tcell/JC Somoncom", "", "", ""),
            ISOModel("Tanzania", "255", "tz", "640", "03", "Zantel/Zanzibar Telecom", "", "", ""),
            ISOModel("Thailand", "66", "th", "520", "04", "True Move/Orange", "泰国", "Thailand", "泰國"),
            ISOModel("Timor-Leste", "670", "tp", "514", "02", "Timor Telecom", "", "", ""),
            ISOModel("Togo", "228", "tg", "615", "01", "Togo Telecom/TogoCELL", "多哥", "Togo", "多哥"),
            ISOModel("Tonga", "676", "to", "539", "01", "Tonga Communications", "汤加", "Tonga", "湯加"),
            ISOModel("Trinidad and Tobago", "1868", "tt", "374", "140", "LaqTel Ltd.", "", "", ""),
            ISOModel("Tunisia", "216", "tn", "605", "06", "TuniCell/Tunisia Telecom", "突尼斯", "Tunisia", "突尼西亞"),
            ISOModel("Turkey", "90", "tr", "286", "02", "Vodafone-Telsim", "土耳其", "Turkey", "土耳其"),
            ISOModel("Turkmenistan", "993", "tm", "438", "02", "Altyn Asyr/TM-Cell", "土库曼斯坦", "Turkmenistan", "土庫曼"),
            ISOModel("Virgin Islands, U.S.", "1340", "vi", "376", "50", "Digicel", "", "", ""),
            ISOModel("Tuvalu", "", "tv", "553", "01", "Tuvalu Telecommunication Corporation (TTC)", "", "", ""),
            ISOModel("Uganda", "256", "ug", "641", "22", "Airtel/Warid", "乌干达", "Uganda", "烏干達"),
            ISOModel("Ukraine", "380", "ua", "255", "68", "Beeline", "乌克兰", "Ukraine", "烏克蘭"),
            ISOModel("United Arab Emirates", "971", "ae", "424", "02", "Etisalat", "阿联酋", "United Arab Emirates", "阿聯酋"),
            ISOModel("United Arab Emirates", "971", "ae", "431", "02", "Etisalat", "阿联酋", "United Arab Emirates", "阿聯酋"),
            ISOModel("United Arab Emirates", "971", "ae", "430", "02", "Etisalat", "阿联酋", "United Arab Emirates", "阿聯酋"),
            ISOModel("United Kingdom", "44", "gb", "234", "78", "Wave Telecom Ltd", "英国", "United Kingdom", "英國"),
            ISOModel("United Kingdom", "44", "gb", "235", "02", "Everyth. Ev.wh.", "英国", "United Kingdom", "英國"),
            ISOModel("United States", "1", "us", "312", "290", "Uintah Basin Electronics Telecommunications Inc.", "", "", ""),
            ISOModel("United States", "1", "us", "316", "010", "Sprint Spectrum", "", "", ""),
            ISOModel("Uruguay", "598", "uy", "748", "07", "MOVISTAR", "乌拉圭", "Uruguay", "烏拉圭"),
            ISOModel("Uzbekistan", "998", "uz", "434", "02", "Uzmacom", "乌兹别克斯坦", "Uzbekistan", "烏茲別克"),
            ISOModel("Vanuatu", "678", "vu", "541", "01", "SMILE", "瓦努阿图", "Vanuatu", "萬那杜"),
            ISOModel("Venezuela", "58", "ve", "734", "04", "Movistar/TelCel", "委内瑞拉", "Venezuela", "委內瑞拉"),
            ISOModel("Viet Nam", "84", "vn", "452", "02", "Vinaphone", "", "", ""),
            ISOModel("Yemen", "967", "ye", "421", "03", "Yemen Mob. CDMA", "也门", "Yemen", "葉門"),
            ISOModel("Zambia", "260", "zm", "645", "01", "Airtel/Zain/Celtel", "赞比亚", "Zambia", "尚比亞"),
            ISOModel("Zimbabwe", "263", "zw", "648", "03", "Telecel", "津巴布韦", "Zimbabwe", "辛巴威")
        )
    }

    /**
     * 以MCC为键的国家映射表（按国家列表大小预分配容量）
     */
    val countryMap by lazy {
        // LinkedHashMap keeps insertion order, which findByCountryCode relies on to return the
        // earliest row; a plain HashMap would make that choice depend on hashing. The initial
        // capacity is only a sizing hint, and with the default load factor the table may still
        // resize while rows are added. If a row's mcc is null, orEmpty turns it into the
        // empty-string key, so all such rows compete for one slot. Rows that lose to an earlier
        // row with the same key never enter the map and so can't be reached by either lookup in
        // this object.
        LinkedHashMap<String, ISOModel>(countryList.size).apply {
            // Each model under its MCC; the first model listed for an MCC keeps it.
            countryList.forEach { putIfAbsent(it.mcc.orEmpty(), it) }
        }
    }



    /**
     * 通过国码获取模型
     */
    fun findByCountryCode(countryCode: String?): ISOModel? {
        // Null and empty input return null at once, so an empty code can never match a row whose
        // country code is itself empty; without this check such a row could be returned for blank
        // input.
        if (countryCode.isNullOrEmpty()) return null
        // Linear scan over every map entry in insertion order, so the cost grows with the table
        // size and the MCC key is ignored. Because it searches countryMap rather than countryList,
        // a row dropped for a repeated MCC is never returned even if its country code matches.
        // When several surviving rows share a country code under different MCCs, the one listed
        // first in countryList wins; with code X on rows at list positions 5 and 40, position 5 is
        // returned.
        return countryMap.firstNotNullOfOrNull { (_, iso) ->
            if (iso?.countryCode == countryCode) {
                // A non-null value stops the scan immediately, and firstNotNullOfOrNull returns it
                // as the result.
                iso
            } else {
                // Null tells firstNotNullOfOrNull to move on to the next entry; if every entry
                // yields null, the whole call returns null and the caller decides the fallback.
                null
            }
        }
    }

    /**
     * 获取当前国家模型 现在只支持台湾...如果开放请修改此处
     */
    fun getCurrentCountry(): ISOModel {
        // Read from Persistent on every call, not cached here; when non-empty it takes priority
        // over the device's MCC, so a stored value overrides the SIM or network configuration.
        val loginCountryCode = Persistent.loginCountryCode
        // A null or empty value gives nothing to match, so the device MCC decides instead; passing
        // it on to findByCountryCode would return null and skip the MCC path, going straight to
        // taiwanModel.
        if (loginCountryCode.isNullOrEmpty()) {
            // This path also ends in taiwanModel when the MCC has no row, so the result is
            // non-null whichever branch is taken.
            return getCountryByMcc()
        }
        // A miss here covers any code that no surviving map row carries, including codes that
        // belong only to rows discarded for a repeated MCC.
        val findByCountryCode = findByCountryCode(loginCountryCode)
        // A non-empty code with no match does not fall through to the MCC path; it goes straight
        // to taiwanModel. Example: a stored value that no row carries returns taiwanModel even
        // when the device MCC would have matched a different row in countryMap.
        return findByCountryCode ?: taiwanModel!!
    }

    /**
     * 根据MCC获取对应模型
     */
    fun getCountryByMcc(): ISOModel {
        // Configuration.mcc is an Int, so the key is its plain decimal text. Android reports 0
        // when the MCC is undefined, which becomes the key "0" and matches only a row whose mcc is
        // exactly that string; otherwise the lookup below misses and falls back to taiwanModel.
        var mcc = getApplication().getResources().getConfiguration().mcc.toString()
        // Exact string lookup against the one row kept for that MCC; a miss returns taiwanModel,
        // which differs from the list's Taiwan row, so a miss and a hit on that row yield
        // different models.
        return countryMap[mcc] ?: taiwanModel!!
    }

}
