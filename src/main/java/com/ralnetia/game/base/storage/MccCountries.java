/*
 * Builds two lookup tables on first use and keeps them for the rest of the process: a list of
 * mobile country codes that isRestrictedMcc tests membership against, and a map from two-letter
 * country code to MccCountry that getCountries fills with a fixed set of entries and getCountry
 * reads through. Both fields start null and are filled only by the method that reads them, so
 * callers need no setup call, and after the first build each later call reuses the same object.
 * The two tables are filled separately, so the restricted list is not derived from the country map
 * and changing one leaves the other as it was.
 */
package com.ralnetia.game.base.storage;

import com.ralnetia.game.base.model.MccCountry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class implementing static storage for country related data.
 *
 * @noinspection WeakerAccess
 */
public final class MccCountries {

    /**
     * Restricted mobile country codes, built on first call.
     */
    private static ArrayList<Integer> mccList;

    /**
     * Country definitions entries, mapped by country code.
     */
    private static HashMap<String, MccCountry> countriesByCode;

    /**
     * Public function for checking if mcc code is restricted.
     * @param code Mobile country code to check.
     * @return true if mcc code is restricted, else false.
     */
    public static boolean isRestrictedMcc(int code) {

        // A null field is the only sign that the list has not been built yet. Nothing in this
        // class sets it back to null, so every call after the first skips straight to the contains
        // check.
        if (mccList == null) {

            // An ArrayList makes contains a linear scan over the stored codes; with the single
            // entry added below, each check costs one comparison.
            mccList = new ArrayList<>();

            // 432 is the only code added, so the method returns true for 432 and false for any
            // other int, including 0 and negative values. The same number is passed for the IR
            // entry in getCountries, but each table holds its own copy, so editing one list does
            // not update the other.
            mccList.add(432);

        }

        // The int argument is boxed to Integer and compared with equals, so matching is by value:
        // isRestrictedMcc(432) finds the stored 432 even though the two boxed objects may differ.
        return mccList.contains(code);

    }

    /**
     * Public function for retrieving country list, built on first call.
     * @return HashMap with country code->object entries.
     */
    public static HashMap<String, MccCountry> getCountries() {

        // This is the same lazy pattern as isRestrictedMcc. Because getCountry goes through this
        // method, the map is built on the first call to either of the two.
        if (countriesByCode == null) {

            // The field is assigned before the puts, and every put below writes into this one
            // instance. That instance is also the object handed back to every caller, so a change
            // a caller makes to the returned map is seen by every later lookup, including
            // getCountry.
            countriesByCode = new HashMap<>();

            // Each key must equal the second constructor argument so that getCountry(code) returns
            // the entry carrying that code, and every entry below keeps this rule. Keys are
            // upper-case two-letter strings and HashMap lookup is case-sensitive, so
            // getCountry("AF") finds this entry while getCountry("af") returns null. A repeated
            // key would replace the earlier entry without any error, leaving the map one entry
            // short.
            countriesByCode.put("AF", new MccCountry(412, "AF", "Afghanistan", "afghanistan"));
            countriesByCode.put("AL", new MccCountry(276, "AL", "Albania", "albania"));
            countriesByCode.put("DZ", new MccCountry(603, "DZ", "Algeria", "algeria"));
            countriesByCode.put("AS", new MccCountry(544, "AS", "American Samoa", "american-samoa"));
            countriesByCode.put("AD", new MccCountry(213, "AD", "Andorra", "andorra"));
            countriesByCode.put("AO", new MccCountry(631, "AO", "Angola", "angola"));
            countriesByCode.put("AI", new MccCountry(365, "AI", "Anguilla", "anguilla"));
            countriesByCode.put("AG", new MccCountry(344, "AG", "Antigua And Barbuda", "antigua-and-barbuda"));
            countriesByCode.put("AR", new MccCountry(722, "AR", "Argentina", "argentina"));
            countriesByCode.put("AM", new MccCountry(283, "AM", "Armenia", "armenia"));
            countriesByCode.put("AW", new MccCountry(363, "AW", "Aruba", "aruba"));
            // This is the first entry that passes a fifth, double argument. Entries without it use
            // the four-argument constructor of MccCountry, and that class decides what the missing
            // value becomes.
            countriesByCode.put("AU", new MccCountry(505, "AU", "Australia", "australia", 10.0));
            countriesByCode.put("AT", new MccCountry(232, "AT", "Austria", "austria", 20.0));
            countriesByCode.put("AZ", new MccCountry(400, "AZ", "Azerbaijan", "azerbaijan"));
            countriesByCode.put("BS", new MccCountry(364, "BS", "Bahamas", "bahamas"));
            countriesByCode.put("BH", new MccCountry(426, "BH", "Bahrain", "bahrain"));
            countriesByCode.put("BD", new MccCountry(470, "BD", "Bangladesh", "bangladesh"));
            countriesByCode.put("BB", new MccCountry(342, "BB", "Barbados", "barbados"));
            countriesByCode.put("BY", new MccCountry(257, "BY", "Belarus", "belarus"));
            countriesByCode.put("BE", new MccCountry(206, "BE", "Belgium", "belgium"));
            countriesByCode.put("BZ", new MccCountry(702, "BZ", "Belize", "belize"));
            countriesByCode.put("BJ", new MccCountry(616, "BJ", "Benin", "benin"));
            countriesByCode.put("BM", new MccCountry(350, "BM", "Bermuda", "bermuda"));
            countriesByCode.put("BT", new MccCountry(402, "BT", "Bhutan", "bhutan"));
            countriesByCode.put("BO", new MccCountry(736, "BO", "Bolivia", "bolivia"));
            countriesByCode.put("BA", new MccCountry(218, "BA", "Bosnia & Herzegovina", "bosnia-herzegovina"));
            countriesByCode.put("BW", new MccCountry(652, "BW", "Botswana", "botswana"));
            // The fifth argument varies from entry to entry rather than sharing one value: 2.0
            // here, 10.0 for AU and 27.0 for HU. Each value is passed exactly as written.
            countriesByCode.put("BR", new MccCountry(724, "BR", "Brazil", "brazil", 2.0));
            countriesByCode.put("VG", new MccCountry(348, "VG", "British Virgin Islands", "british-virgin-islands"));
            countriesByCode.put("BN", new MccCountry(528, "BN", "Brunei Darussalam", "brunei"));
            countriesByCode.put("BG", new MccCountry(284, "BG", "Bulgaria", "bulgaria", 20.0));
            countriesByCode.put("BF", new MccCountry(613, "BF", "Burkina Faso", "burkina-faso"));
            countriesByCode.put("BI", new MccCountry(642, "BI", "Burundi", "burundi"));
            countriesByCode.put("KH", new MccCountry(456, "KH", "Cambodia", "cambodia"));
            countriesByCode.put("CM", new MccCountry(624, "CM", "Cameroon", "cameroon"));
            countriesByCode.put("CA", new MccCountry(302, "CA", "Canada", "canada"));
            countriesByCode.put("CV", new MccCountry(625, "CV", "Cape Verde", "cape-verde"));
            countriesByCode.put("KY", new MccCountry(346, "KY", "Cayman Islands", "cayman-islands"));
            countriesByCode.put("CF", new MccCountry(623, "CF", "Central African Republic", "central-african-rep"));
            countriesByCode.put("TD", new MccCountry(622, "TD", "Chad", "chad"));
            countriesByCode.put("CL", new MccCountry(730, "CL", "Chile", "chile"));
            // The Integer[] form of the first argument gives one country several numbers, here 460
            // and 461. Seven entries use it (CN, FR, IN, JP, AE, GB and US), and all the others
            // pass a single int.
            countriesByCode.put("CN", new MccCountry(new Integer[] { 460, 461 }, "CN", "China", "china"));
            countriesByCode.put("CO", new MccCountry(732, "CO", "Colombia", "colombia"));
            countriesByCode.put("KM", new MccCountry(654, "KM", "Comoros", "comoros"));
            countriesByCode.put("CG", new MccCountry(629, "CG", "Congo Republic", "congo"));
            countriesByCode.put("CK", new MccCountry(548, "CK", "Cook Islands", "cook-islands"));
            countriesByCode.put("CR", new MccCountry(712, "CR", "Costa Rica", "costa-rica"));
            // The entries are written roughly in alphabetical order of the display name, and CI
            // sits among the C keys by its code. The order has no effect on lookups, because
            // HashMap iteration order does not follow insertion order, so code that iterates
            // getCountries() cannot rely on the order written here.
            countriesByCode.put("CI", new MccCountry(612, "CI", "Ivory Coast", "ivory-coast"));
            countriesByCode.put("HR", new MccCountry(219, "HR", "Croatia", "croatia", 25.0));
            countriesByCode.put("CU", new MccCountry(368, "CU", "Cuba", "cuba"));
            countriesByCode.put("CW", new MccCountry(362, "CW", "Curacao", "curacao"));
            countriesByCode.put("CY", new MccCountry(280, "CY", "Cyprus", "cyprus", 19.0));
            countriesByCode.put("CZ", new MccCountry(230, "CZ", "Czech Republic", "czech-republic", 21.0));
            // CD and CG are separate keys with separate single numbers, 630 and 629. Entries whose
            // names look alike still need distinct keys, or the later put would overwrite the
            // earlier one.
            countriesByCode.put("CD", new MccCountry(630, "CD", "DR Congo", "dr-congo"));
            countriesByCode.put("DK", new MccCountry(238, "DK", "Denmark", "denmark", 25.0));
            countriesByCode.put("DJ", new MccCountry(638, "DJ", "Djibouti", "djibouti"));
            countriesByCode.put("DM", new MccCountry(366, "DM", "Dominica", "dominica"));
            countriesByCode.put("DO", new MccCountry(370, "DO", "Dominican Republic", "dominican-rep"));
            countriesByCode.put("EC", new MccCountry(740, "EC", "Ecuador", "ecuador"));
            countriesByCode.put("EG", new MccCountry(602, "EG", "Egypt", "egypt"));
            countriesByCode.put("SV", new MccCountry(706, "SV", "El Salvador", "el-salvador"));
            countriesByCode.put("GQ", new MccCountry(627, "GQ", "Equatorial Guinea", "equatorial-guinea"));
            countriesByCode.put("ER", new MccCountry(657, "ER", "Eritrea", "eritrea"));
            countriesByCode.put("EE", new MccCountry(248, "EE", "Estonia", "estonia", 20.0));
            countriesByCode.put("ET", new MccCountry(636, "ET", "Ethiopia", "ethiopia"));
            countriesByCode.put("FK", new MccCountry(750, "FK", "Falkland Islands", "falkland-islands"));
            countriesByCode.put("FO", new MccCountry(288, "FO", "Faroe Islands", "faroe-islands"));
            countriesByCode.put("FJ", new MccCountry(542, "FJ", "Fiji", "fiji"));
            countriesByCode.put("FI", new MccCountry(244, "FI", "Finland", "finland", 24.0));
            // This entry uses both optional forms at once: an Integer[] of two numbers and the
            // trailing double. The array form and the fifth argument can be chosen independently
            // of each other.
            countriesByCode.put("FR", new MccCountry(new Integer[] { 208, 340 }, "FR", "France", "france", 20.0));
            countriesByCode.put("GF", new MccCountry(742, "GF", "French Guiana", "french-guyana"));
            countriesByCode.put("PF", new MccCountry(547, "PF", "Tahiti", "tahiti"));
            countriesByCode.put("GA", new MccCountry(628, "GA", "Gabon", "gabon"));
            countriesByCode.put("GM", new MccCountry(607, "GM", "Gambia", "gambia"));
            countriesByCode.put("GE", new MccCountry(282, "GE", "Georgia", "georgia"));
            countriesByCode.put("DE", new MccCountry(262, "DE", "Germany", "germany", 19.0));
            countriesByCode.put("GH", new MccCountry(620, "GH", "Ghana", "ghana"));
            countriesByCode.put("GI", new MccCountry(266, "GI", "Gibraltar", "gibraltar"));
            countriesByCode.put("GR", new MccCountry(202, "GR", "Greece", "greece", 24.0));
            countriesByCode.put("GL", new MccCountry(290, "GL", "Greenland", "greenland"));
            countriesByCode.put("GD", new MccCountry(352, "GD", "Grenada", "grenada"));
            countriesByCode.put("GU", new MccCountry(535, "GU", "Guam", "guam"));
            countriesByCode.put("GT", new MccCountry(704, "GT", "Guatemala", "guatemala"));
            countriesByCode.put("GN", new MccCountry(611, "GN", "Guinea", "guinea"));
            countriesByCode.put("GW", new MccCountry(632, "GW", "Guinea-Bissau", "guinea-bissau"));
            countriesByCode.put("GY", new MccCountry(738, "GY", "Guyana", "guyana"));
            countriesByCode.put("HT", new MccCountry(372, "HT", "Haiti", "haiti"));
            countriesByCode.put("HN", new MccCountry(708, "HN", "Honduras", "honduras"));
            countriesByCode.put("HK", new MccCountry(454, "HK", "Hong Kong", "hong-kong"));
            countriesByCode.put("HU", new MccCountry(216, "HU", "Hungary", "hungary", 27.0));
            countriesByCode.put("IS", new MccCountry(274, "IS", "Iceland", "iceland"));
            // Three numbers share one array here. Because the map is keyed by the two-letter code,
            // a mobile code such as 405 cannot be looked up directly; finding its entry needs a
            // scan over values(), and no method in this class does that.
            countriesByCode.put("IN", new MccCountry(new Integer[] { 404, 405, 406 }, "IN", "India", "india"));
            countriesByCode.put("ID", new MccCountry(510, "ID", "Indonesia", "indonesia"));
            // This entry carries 432, the same number held in the restricted list of
            // isRestrictedMcc. getCountry("IR") still returns it like any other entry, because the
            // country map applies no restriction of its own.
            countriesByCode.put("IR", new MccCountry(432, "IR", "Iran", "iran"));
            countriesByCode.put("IQ", new MccCountry(418, "IQ", "Iraq", "iraq"));
            countriesByCode.put("IL", new MccCountry(425, "IL", "Israel", "israel"));
            countriesByCode.put("IE", new MccCountry(272, "IE", "Ireland", "ireland", 23.0));
            countriesByCode.put("IT", new MccCountry(222, "IT", "Italy", "italy", 22.0));
            countriesByCode.put("JM", new MccCountry(338, "JM", "Jamaica", "jamaica"));
            countriesByCode.put("JP", new MccCountry(new Integer[] { 440, 441 }, "JP", "Japan", "japan"));
            countriesByCode.put("JO", new MccCountry(416, "JO", "Jordan", "jordan"));
            countriesByCode.put("KZ", new MccCountry(401, "KZ", "Kazakhstan", "kazakhstan"));
            countriesByCode.put("KE", new MccCountry(639, "KE", "Kenya", "kenya"));
            countriesByCode.put("KI", new MccCountry(545, "KI", "Kiribati", "kiribati"));
            countriesByCode.put("KP", new MccCountry(467, "KP", "North Korea", "north-korea"));
            countriesByCode.put("KR", new MccCountry(450, "KR", "South Korea", "south-korea", 10.0));
            // Keys are taken as written and are not checked against any list, so XK here is stored
            // and looked up exactly like the other keys.
            countriesByCode.put("XK", new MccCountry(221, "XK", "Kosovo", "kosovo"));
            countriesByCode.put("KW", new MccCountry(419, "KW", "Kuwait", "kuwait"));
            countriesByCode.put("KG", new MccCountry(437, "KG", "Kyrgyzstan", "kyrgyzstan"));
            countriesByCode.put("LA", new MccCountry(457, "LA", "Laos", "laos"));
            countriesByCode.put("LV", new MccCountry(247, "LV", "Latvia", "latvia", 21.0));
            countriesByCode.put("LB", new MccCountry(415, "LB", "Lebanon", "lebanon"));
            countriesByCode.put("LS", new MccCountry(651, "LS", "Lesotho", "lesotho"));
            countriesByCode.put("LR", new MccCountry(618, "LR", "Liberia", "liberia"));
            countriesByCode.put("LY", new MccCountry(606, "LY", "Libya", "libya"));
            countriesByCode.put("LI", new MccCountry(295, "LI", "Liechtenstein", "liechtenstein"));
            countriesByCode.put("LT", new MccCountry(246, "LT", "Lithuania", "lithuania", 21.0));
            countriesByCode.put("LU", new MccCountry(270, "LU", "Luxembourg", "luxembourg", 17.0));
            countriesByCode.put("MO", new MccCountry(455, "MO", "Macau", "macao"));
            countriesByCode.put("MK", new MccCountry(294, "MK", "Macedonia", "macedonia"));
            countriesByCode.put("MG", new MccCountry(646, "MG", "Madagascar", "madagascar"));
            countriesByCode.put("MW", new MccCountry(650, "MW", "Malawi", "malawi"));
            countriesByCode.put("MY", new MccCountry(502, "MY", "Malaysia", "malaysia"));
            countriesByCode.put("MV", new MccCountry(472, "MV", "Maldives", "maldives"));
            countriesByCode.put("ML", new MccCountry(610, "ML", "Mali", "mali"));
            countriesByCode.put("MT", new MccCountry(278, "MT", "Malta", "malta"));
            countriesByCode.put("MH", new MccCountry(551, "MH", "Marshall Islands", "marshall-islands"));
            countriesByCode.put("MR", new MccCountry(609, "MR", "Mauritania", "mauritania"));
            countriesByCode.put("MU", new MccCountry(617, "MU", "Mauritius", "mauritius"));
            countriesByCode.put("MX", new MccCountry(334, "MX", "Mexico", "mexico"));
            countriesByCode.put("FM", new MccCountry(550, "FM", "Micronesia", "micronesia"));
            countriesByCode.put("MD", new MccCountry(259, "MD", "Moldova", "moldova"));
            countriesByCode.put("MC", new MccCountry(212, "MC", "Monaco", "monaco"));
            countriesByCode.put("MN", new MccCountry(428, "MN", "Mongolia", "mongolia"));
            countriesByCode.put("ME", new MccCountry(297, "ME", "Montenegro", "montenegro"));
            countriesByCode.put("MS", new MccCountry(354, "MS", "Montserrat", "montserrat"));
            countriesByCode.put("MA", new MccCountry(604, "MA", "Morocco", "morocco"));
            countriesByCode.put("MZ", new MccCountry(643, "MZ", "Mozambique", "mozambique"));
            // The fourth argument does not always follow the display name: it is "burma" for
            // Myanmar, and code that reads it gets the string exactly as written.
            countriesByCode.put("MM", new MccCountry(414, "MM", "Myanmar", "burma"));
            countriesByCode.put("NA", new MccCountry(649, "NA", "Namibia", "namibia"));
            countriesByCode.put("NR", new MccCountry(536, "NR", "Nauru", "nauru"));
            countriesByCode.put("NP", new MccCountry(429, "NP", "Nepal", "nepal"));
            countriesByCode.put("NL", new MccCountry(204, "NL", "Netherlands", "netherlands", 21.0));
            countriesByCode.put("NC", new MccCountry(546, "NC", "New Caledonia", "new-caledonia"));
            countriesByCode.put("NZ", new MccCountry(530, "NZ", "New Zealand", "new-zealand", 15.0));
            countriesByCode.put("NI", new MccCountry(710, "NI", "Nicaragua", "nicaragua"));
            countriesByCode.put("NE", new MccCountry(614, "NE", "Niger", "niger"));
            countriesByCode.put("NG", new MccCountry(621, "NG", "Nigeria", "nigeria"));
            countriesByCode.put("NU", new MccCountry(555, "NU", "Niue", "niue"));
            countriesByCode.put("MP", new MccCountry(534, "MP", "Northern Mariana Islands", "northern-mariana-islands"));
            countriesByCode.put("NO", new MccCountry(242, "NO", "Norway", "norway", 25.0));
            countriesByCode.put("OM", new MccCountry(422, "OM", "Oman", "oman"));
            countriesByCode.put("PK", new MccCountry(410, "PK", "Pakistan", "pakistan"));
            countriesByCode.put("PW", new MccCountry(552, "PW", "Palau", "palau"));
            countriesByCode.put("PA", new MccCountry(714, "PA", "Panama", "panama"));
            countriesByCode.put("PG", new MccCountry(537, "PG", "Papua New Guinea", "papua-new-guinea"));
            countriesByCode.put("PY", new MccCountry(744, "PY", "Paraguay", "paraguay"));
            countriesByCode.put("PE", new MccCountry(716, "PE", "Peru", "peru"));
            countriesByCode.put("PH", new MccCountry(515, "PH", "Philippines", "philippines"));
            countriesByCode.put("PL", new MccCountry(260, "PL", "Poland", "poland", 23.0));
            countriesByCode.put("PT", new MccCountry(268, "PT", "Portugal", "portugal", 23.0));
            countriesByCode.put("PR", new MccCountry(330, "PR", "Puerto Rico", "puerto-rico"));
            countriesByCode.put("QA", new MccCountry(427, "QA", "Qatar", "qatar"));
            // The fourth argument is not unique across entries: RE passes "france", the same
            // string as the FR entry, so a lookup by that string alone would find two entries.
            countriesByCode.put("RE", new MccCountry(647, "RE", "Reunion", "france"));
            countriesByCode.put("RO", new MccCountry(226, "RO", "Romania", "romania", 19.0));
            countriesByCode.put("RU", new MccCountry(250, "RU", "Russia", "russia", 18.0));
            countriesByCode.put("RW", new MccCountry(635, "RW", "Rwanda", "rwanda"));
            countriesByCode.put("KN", new MccCountry(356, "KN", "Saint Kitts And Nevis", "st-kitts-and-nevis"));
            countriesByCode.put("LC", new MccCountry(358, "LC", "Saint Lucia", "saint-lucia"));
            countriesByCode.put("PM", new MccCountry(308, "PM", "Saint Pierre and Miquelon", "saint-pierre-and-miquelon"));
            countriesByCode.put("VC", new MccCountry(360, "VC", "Saint Vincent and the Grenadines", "saint-vincent-and-the-grenadines"));
            countriesByCode.put("WS", new MccCountry(549, "WS", "Samoa", "samoa"));
            countriesByCode.put("SM", new MccCountry(292, "SM", "San Marino", "san-marino"));
            countriesByCode.put("ST", new MccCountry(626, "ST", "Sao Tome And Principe", "sao-tome-and-principe"));
            // A fifth argument of 5.0 appears for SA, TW and AE alike, so equal values across
            // entries are allowed and nothing here compares them.
            countriesByCode.put("SA", new MccCountry(420, "SA", "Saudi Arabia", "saudi-arabia", 5.0));
            countriesByCode.put("SN", new MccCountry(608, "SN", "Senegal", "senegal"));
            countriesByCode.put("RS", new MccCountry(220, "RS", "Serbia", "serbia"));
            countriesByCode.put("SC", new MccCountry(633, "SC", "Seychelles", "seychelles"));
            countriesByCode.put("SL", new MccCountry(619, "SL", "Sierra Leone", "sierra-leone"));
            countriesByCode.put("SG", new MccCountry(525, "SG", "Singapore", "singapore"));
            countriesByCode.put("SK", new MccCountry(231, "SK", "Slovakia", "slovakia", 20.0));
            countriesByCode.put("SI", new MccCountry(293, "SI", "Slovenia", "slovenia", 22.0));
            countriesByCode.put("SB", new MccCountry(540, "SB", "Solomon Islands", "solomon-islands"));
            countriesByCode.put("SO", new MccCountry(637, "SO", "Somalia", "somalia"));
            countriesByCode.put("ZA", new MccCountry(655, "ZA", "South Africa", "south-africa"));
            countriesByCode.put("ES", new MccCountry(214, "ES", "Spain", "spain", 21.0));
            countriesByCode.put("LK", new MccCountry(413, "LK", "Sri Lanka", "sri-lanka"));
            countriesByCode.put("SD", new MccCountry(634, "SD", "Sudan", "sudan"));
            countriesByCode.put("SR", new MccCountry(746, "SR", "Suriname", "surinam"));
            countriesByCode.put("SZ", new MccCountry(653, "SZ", "Swaziland", "swaziland"));
            countriesByCode.put("SE", new MccCountry(240, "SE", "Sweden", "sweden", 25.0));
            countriesByCode.put("CH", new MccCountry(228, "CH", "Switzerland", "switzerland"));
            countriesByCode.put("SY", new MccCountry(417, "SY", "Syria", "syria"));
            countriesByCode.put("TW", new MccCountry(466, "TW", "Taiwan", "taiwan", 5.0));
            countriesByCode.put("TJ", new MccCountry(436, "TJ", "Tajikistan", "tajikistan"));
            countriesByCode.put("TL", new MccCountry(514, "TL", "East Timor", "timor-leste"));
            countriesByCode.put("TZ", new MccCountry(640, "TZ", "Tanzania", "tanzania"));
            countriesByCode.put("TH", new MccCountry(520, "TH", "Thailand", "thailand"));
            countriesByCode.put("TG", new MccCountry(615, "TG", "Togo", "togo"));
            countriesByCode.put("TO", new MccCountry(539, "TO", "Tonga", "tonga"));
            countriesByCode.put("TT", new MccCountry(374, "TT", "Trinidad And Tobago", "trinidad-and-tobago"));
            countriesByCode.put("TN", new MccCountry(605, "TN", "Tunisia", "tunisia"));
            countriesByCode.put("TR", new MccCountry(286, "TR", "Turkey", "turkey"));
            countriesByCode.put("TM", new MccCountry(438, "TM", "Turkmenistan", "turkmenistan"));
            countriesByCode.put("TC", new MccCountry(376, "TC", "Turks And Caicos Islands", "turks-and-caicos-islands"));
            countriesByCode.put("UG", new MccCountry(641, "UG", "Uganda", "uganda"));
            countriesByCode.put("UA", new MccCountry(255, "UA", "Ukraine", "ukraine"));
            // This entry gives three codes in the array plus the trailing double. Array length is
            // not fixed: it runs from two numbers, as in CN or GB, up to seven for US.
            countriesByCode.put("AE", new MccCountry(new Integer[] { 424, 430, 431 }, "AE", "United Arab Emirates", "united-arab-emirates", 5.0));
            // The fourth argument here, "great-britain", differs from both the key GB and the
            // display name "United Kingdom", so the three strings must each be kept in step by
            // hand.
            countriesByCode.put("GB", new MccCountry(new Integer[] { 234, 235 }, "GB", "United Kingdom", "great-britain", 20.0));
            // This is the longest array: seven consecutive numbers, 310 through 316, all under the
            // single key US and with no fifth argument.
            countriesByCode.put("US", new MccCountry(new Integer[] { 310, 311, 312, 313, 314, 315, 316 }, "US", "USA", "usa"));
            countriesByCode.put("VI", new MccCountry(332, "VI", "Virgin Islands", "virgin-islands"));
            countriesByCode.put("UY", new MccCountry(748, "UY", "Uruguay", "uruguay"));
            countriesByCode.put("UZ", new MccCountry(434, "UZ", "Uzbekistan", "uzbekistan"));
            countriesByCode.put("VU", new MccCountry(541, "VU", "Vanuatu", "vanuatu"));
            countriesByCode.put("VA", new MccCountry(225, "VA", "Vatican", "vatican"));
            countriesByCode.put("VE", new MccCountry(734, "VE", "Venezuela", "venezuela"));
            countriesByCode.put("VN", new MccCountry(452, "VN", "Vietnam", "vietnam"));
            countriesByCode.put("WF", new MccCountry(543, "WF", "Wallis and Futuna", "wallis-and-futuna"));
            countriesByCode.put("YE", new MccCountry(421, "YE", "Yemen", "yemen"));
            countriesByCode.put("ZM", new MccCountry(645, "ZM", "Zambia", "zambia"));
            // This is the last put. After it the map holds one entry per distinct key written
            // above, and nothing in this class adds to it or removes from it again.
            countriesByCode.put("ZW", new MccCountry(648, "ZW", "Zimbabwe", "zimbabwe"));

        }

        // Every call returns the same map object, never a copy, and never null, since the branch
        // above assigns the field before this line can be reached on the first call.
        return countriesByCode;

    }

    /**
     * Public function for getting country data by code.
     * @param countryCode Country code of wanted country.
     * @return MccCountry entry with given country code if exists, else null.
     */
    public static MccCountry getCountry(String countryCode) {

        // Delegates to getCountries so the table is built if needed. HashMap.get returns null for
        // an unknown code and also for a null countryCode, so callers must handle a null result.
        return getCountries().get(countryCode);

    }

}
