/*
 * Defines a closed catalogue of eSIM coverage areas as singleton objects: six broad regions plus
 * Country entries. Each entry carries a string code, a drawable id and a color id, and each
 * Country also lists the regions it belongs to. Region holds the three values every entry shares.
 * Country adds regionsList, whose entries point back at the region objects declared in the same
 * class. CaribbeanIslands is a Country subtype whose members take a shared drawable, color and
 * Americas-only list by default. Because Region, Country and CaribbeanIslands are sealed, a `when`
 * over them must cover every subtype here, so adding an entry forces exhaustive branches elsewhere
 * to change.
 */
package com.dorvorio.onphone.domain.model.esim

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dorvorio.onphone.R

/**
 * Base of the hierarchy and the only place the three shared properties are stored; every subclass
 * passes them up through this constructor. The annotations let Android lint check that callers
 * pass a drawable id for imageId and a color id for colorId. Every entry is a singleton object, so
 * `==` between two Region values compares which entry it is, not the code string.
 */
sealed class Region(
    val code: String,
    @DrawableRes val imageId: Int,
    @ColorRes val colorId: Int
) {
    /**
     * Global has no regionsList of its own. It mainly appears as a value inside countries' lists,
     * so whether a country belongs to Global is read from that Country, not from this object.
     */
    object Global : Region("GLOBAL", R.drawable.ic_world, R.color.global_bg_color)
    /**
     * A Country is always also a Region and can be passed anywhere a Region is expected. imageId
     * and colorId are plain constructor parameters forwarded to Region, and regionsList is the one
     * property added here. Its type would allow another Country in the list, but every list in
     * this file names only Global, Oceania, Americas, Europe, Asia or Africa.
     */
    sealed class Country(
        code: String,
        @DrawableRes imageId: Int,
        @ColorRes colorId: Int,
        val regionsList: List<Region>
    ) :
        Region(code, imageId, colorId) {

        /**
         * Declared as data object, so toString() returns "Afghanistan" and equals/hashCode are
         * generated. Plain object entries such as Algeria print their class name with a hash
         * instead, so code that shows or logs toString() behaves differently between the two
         * kinds. The region objects in the list are created on first use if they don't exist yet.
         * This works because no region object refers back to a country; a region whose constructor
         * read a country that lists it would hit JVM class-initialization order and could see that
         * country as null.
         */
        data object Afghanistan : Country(
            "AF",
            R.drawable.ic_country_afg,
            R.color.afghanistan_bg_color,
            listOf(Asia, Global)
        )

        /**
         * The second of five data objects, with Afghanistan, Canada, Mexico and Usa; every other
         * entry is a plain object.
         */
        data object Albania : Country(
            "AL",
            R.drawable.ic_country_alb,
            R.color.algeria_bg_color,
            listOf(Europe, Global)
        )

        object Algeria : Country(
            "DZ",
            R.drawable.ic_country_dza,
            R.color.alb_bg_color,
            listOf(Africa, Global)
        )

        /**
         * Color ids are shared between entries. romania_bg_color here also serves Benin,
         * BosniaAndHerzegovina, Guinea, Kosovo, Sweden and Romania, so colorId can't tell
         * countries apart. The code is the field that identifies an entry, and every code in this
         * file is distinct.
         */
        object Andorra : Country(
            "AD",
            R.drawable.ic_country_and,
            R.color.romania_bg_color,
            listOf(Europe, Global)
        )

        /**
         * The list holds only Americas and not Global. A filter that checks regionsList for Global
         * leaves this entry out, while a filter for Americas still finds it. The same holds for
         * every entry whose list omits Global, such as Azerbaijan with Europe alone.
         */
        object Argentina : Country(
            "AR",
            R.drawable.ic_country_arg,
            R.color.us_bg_color,
            listOf(Americas)
        )

        object Armenia : Country(
            "AM",
            R.drawable.ic_country_arm,
            R.color.azerbaijan_bg_color,
            listOf(Asia, Global)
        )

        /**
         * Oceania comes first in this list. Oceania's image and color ids are both 0, so code that
         * shows a country's first region gets no resource for this entry.
         */
        object Australia : Country(
            "AU",
            R.drawable.ic_country_aus,
            R.color.america_bg_color,
            listOf(Oceania, Global)
        )

        object Austria : Country(
            "AT",
            R.drawable.ic_country_aut,
            R.color.austria_bg_color,
            listOf(Europe, Global)
        )

        object Azerbaijan : Country(
            "AZ",
            R.drawable.ic_country_aze,
            R.color.albania_bg_color,
            listOf(Europe)
        )

        object Bahamas : Country(
            "BS",
            R.drawable.ic_country_bhs,
            R.color.bahamas_bg_color,
            listOf(Americas, Global)
        )

        object Bahrain : Country(
            "BH",
            R.drawable.ic_country_bhr,
            R.color.turkey_bg_color,
            listOf(Asia)
        )

        object Bangladesh : Country(
            "BD",
            R.drawable.ic_country_bgd,
            R.color.bhutan_bg_color,
            listOf(Asia, Global)
        )

        object Belarus : Country(
            "BY", R.drawable.ic_country_blr, R.color.bahamas_bg_color, listOf(Europe, Global)
        )

        object Belgium : Country(
            "BE",
            R.drawable.ic_country_bel,
            R.color.bolivia_bg_color,
            listOf(Europe, Global)
        )

        /**
         * Written on one line but built like the multi-line entries, with arguments in the order
         * code, drawable, color, regions.
         */
        object Benin : Country("BJ", R.drawable.ic_country_ben, R.color.romania_bg_color, listOf(Africa))

        object BosniaAndHerzegovina : Country(
            "BA",
            R.drawable.ic_country_bih,
            R.color.romania_bg_color,
            listOf(Europe, Global)
        )

        object Brasil : Country(
            "BR", R.drawable.ic_country_bra, R.color.brasil_bg_color, listOf(Americas, Global)
        )

        object BruneiDarussalam : Country(
            "BN",
            R.drawable.ic_country_brn,
            R.color.netherlands_bg_color,
            listOf(Asia, Global)
        )

        object Bulgaria : Country(
            "BG", R.drawable.ic_country_bgr, R.color.belarus_bg_color, listOf(Europe, Global)
        )

        object CapeVerde : Country(
            "CV", R.drawable.ic_country_cpv, R.color.africa_bg_color, listOf(Africa)
        )

        /**
         * Americas only, like Argentina, Costa Rica, Paraguay and Peru, so Global membership is
         * absent.
         */
        object Chile : Country(
            "CL", R.drawable.ic_country_chl, R.color.chile_bg_color, listOf(Americas)
        )

        object China : Country("CN", R.drawable.ic_country_chn, R.color.america_bg_color, listOf(Asia))

        object Colombia : Country(
            "CO",
            R.drawable.ic_country_col,
            R.color.colombia_bg_color,
            listOf(Americas, Global)
        )

        object Cambodia : Country(
            "KH",
            R.drawable.ic_country_khm,
            R.color.cambodia_bg_color,
            listOf(Asia, Global)
        )

        object Cameroon : Country(
            "CM",
            R.drawable.ic_country_cmr,
            R.color.bahamas_bg_color,
            listOf(Africa)
        )

        /**
         * A data object, so its toString() is "Canada" and it compares by type. With a single
         * instance, that gives the same result as identity.
         */
        data object Canada : Country(
            "CA", R.drawable.ic_country_can, R.color.canada_bg_color, listOf(Americas, Global)
        )

        object CongoKinshasa : Country(
            "CD",
            R.drawable.ic_country_cod,
            R.color.bahamas_bg_color,
            listOf(Africa)
        )

        object CostaRica : Country(
            "CR", R.drawable.ic_country_cri, R.color.costa_rica_bg_color, listOf(Americas)
        )

        object Croatia : Country(
            "HR",
            R.drawable.ic_country_hrv,
            R.color.croatia_bg_color,
            listOf(Europe, Global)
        )

        object Cyprus : Country(
            "CY",
            R.drawable.ic_country_cyp,
            R.color.cyprus_flag_bg,
            listOf(Europe, Global)
        )

        object CzechRepublic : Country(
            "CZ",
            R.drawable.ic_country_cze,
            R.color.czech_bg_color,
            listOf(Europe, Global)
        )

        object Denmark : Country(
            "DK",
            R.drawable.ic_country_dnk,
            R.color.denmark_bg_color,
            listOf(Europe, Global)
        )

        object DominicanRepublic : Country(
            "DO",
            R.drawable.ic_country_dom,
            R.color.albania_bg_color,
            listOf(Americas)
        )

        object Egypt : Country(
            "EG", R.drawable.ic_country_egy, R.color.egypt_bg_color, listOf(Africa, Global)
        )

        object ElSalvador : Country(
            "SV",
            R.drawable.ic_country_slv,
            R.color.el_salvador_bg_color,
            listOf(Americas)
        )

        object Estonia : Country(
            "EE", R.drawable.ic_country_est, R.color.africa_bg_color, listOf(Europe, Global)
        )

        object Swaziland : Country(
            "SZ", R.drawable.ic_country_swz, R.color.andorra_bg_color, listOf(Africa)
        )

        object FaroeIslands : Country(
            "FO",
            R.drawable.ic_country_flk,
            R.color.faroe_islands_bg_color,
            listOf(Europe, Global)
        )

        object Finland : Country(
            "FI",
            R.drawable.ic_country_fin,
            R.color.cambodia_bg_color,
            listOf(Europe, Global)
        )

        object France : Country(
            "FR", R.drawable.ic_country_fra, R.color.france_bg_color, listOf(Europe, Global)
        )

        /**
         * Grouping follows regionsList rather than the code. This entry is placed under Europe and
         * Global, as are Guadeloupe, Martinique and Reunion.
         */
        object FrenchGuiana : Country(
            "GF",
            R.drawable.ic_country_guf,
            R.color.guinea_bg_color,
            listOf(Europe, Global)
        )

        object Gambia : Country(
            "GM",
            R.drawable.ic_country_gmb,
            R.color.gambia_bg_color,
            listOf(Africa)
        )

        object Georgia : Country(
            "GE",
            R.drawable.ic_country_geo,
            R.color.armenia_bg_color,
            listOf(Europe, Global)
        )

        object Germany : Country(
            "DE",
            R.drawable.ic_country_deu,
            R.color.colombia_bg_color,
            listOf(Europe, Global)
        )

        object Gghana : Country(
            "GH",
            R.drawable.ic_country_gha,
            R.color.colombia_bg_color,
            listOf(Africa)
        )

        object Greece : Country(
            "GR", R.drawable.ic_country_grc, R.color.greece_bg_color, listOf(Europe, Global)
        )

        object Guadeloupe : Country(
            "GP",
            R.drawable.ic_country_glp,
            R.color.guadeloupe_bg_color,
            listOf(Europe, Global)
        )

        object Guam : Country(
            "GU",
            R.drawable.ic_country_gum,
            R.color.azerbaijan_bg_color,
            listOf(Americas, Global)
        )

        object Guatemala : Country(
            "GT",
            R.drawable.ic_country_gtm,
            R.color.guatemala_bg_color,
            listOf(Americas, Global)
        )

        object Guinea : Country(
            "GN",
            R.drawable.ic_country_gin,
            R.color.romania_bg_color,
            listOf(Africa)
        )

        object GuineaBissau : Country(
            "GW",
            R.drawable.ic_country_gnb,
            R.color.faroe_islands_bg_color,
            listOf(Africa)
        )

        object Guyana : Country(
            "GY",
            R.drawable.ic_country_guy,
            R.color.guyana_bg_color,
            listOf(Americas)
        )

        object HongKong : Country(
            "HK", R.drawable.ic_country_hkg, R.color.us_bg_color, listOf(Asia)
        )

        object Hungary : Country(
            "HU",
            R.drawable.ic_country_hun,
            R.color.belarus_bg_color,
            listOf(Europe, Global)
        )

        /**
         * India is laid out on one line. Its list names Asia and Global, like Japan declared the
         * same way further down.
         */
        object India : Country("IN", R.drawable.ic_country_ind, R.color.america_bg_color, listOf(Asia, Global))

        object Indonesia : Country(
            "ID",
            R.drawable.ic_country_idn,
            R.color.austria_bg_color,
            listOf(Asia, Global)
        )

        object Iran : Country("IR", R.drawable.ic_country_irn, R.color.iran_bg_color, listOf(Asia))

        object Ireland : Country(
            "IE",
            R.drawable.ic_country_irl,
            R.color.ireland_bg_color,
            listOf(Europe, Global)
        )

        object IsleOfMan : Country(
            "IM", R.drawable.ic_country_imn, R.color.isle_of_man_bg_color, listOf(Europe, Global)
        )

        object Israel : Country(
            "IL",
            R.drawable.ic_country_isr,
            R.color.ireland_bg_color,
            listOf(Asia, Global)
        )

        object Italy : Country(
            "IT",
            R.drawable.ic_country_ita,
            R.color.el_salvador_bg_color,
            listOf(Europe, Global)
        )

        object Jamaica : Country(
            "JM",
            R.drawable.ic_country_jam,
            R.color.jamaica_bg_color,
            listOf(Americas)
        )

        object Japan : Country("JP", R.drawable.ic_country_jpn, R.color.india_bg_color, listOf(Asia, Global))

        object Jersey : Country(
            "JE",
            R.drawable.ic_country_jey,
            R.color.peru_bg_color,
            listOf(Europe)
        )

        object Jordan : Country(
            "JO",
            R.drawable.ic_country_jor,
            R.color.jordan_bg_color,
            listOf(Asia)
        )

        object Kazakhstan : Country(
            "KZ", R.drawable.ic_country_kaz, R.color.bulgaria_bg_color, listOf(Asia, Global)
        )

        object Kenya : Country(
            "KE",
            R.drawable.ic_country_ken,
            R.color.bolivia_bg_color,
            listOf(Africa)
        )

        object Kosovo : Country(
            "XK",
            R.drawable.ic_country_xko,
            R.color.romania_bg_color,
            listOf(Europe, Global)
        )

        object Kuwait : Country(
            "KW",
            R.drawable.ic_country_kwt,
            R.color.cyprus_bg_color,
            listOf(Asia, Global)
        )

        object Kyrgyzstan : Country(
            "KG", R.drawable.ic_country_kgz, R.color.kyrgyzstan_bg_color, listOf(Asia, Global)
        )

        object Latvia : Country(
            "LV",
            R.drawable.ic_country_lva,
            R.color.brasil_bg_color,
            listOf(Europe, Global)
        )

        object Liberia : Country(
            "LR",
            R.drawable.ic_country_lbr,
            R.color.bahrain_bg_color,
            listOf(Africa)
        )

        object Liechtenstein : Country(
            "LI", R.drawable.ic_country_lie, R.color.guadeloupe_bg_color, listOf(Europe, Global)
        )

        object Lithuania : Country(
            "LT", R.drawable.ic_country_ltu, R.color.belgium_bg_color, listOf(Europe, Global)
        )

        object Luxembourg : Country(
            "LU", R.drawable.ic_country_lux, R.color.luxembourg_bg_color, listOf(Europe, Global)
        )

        object Macau : Country(
            "MO",
            R.drawable.ic_country_mac,
            R.color.benin_bg_color,
            listOf(Asia, Global)
        )

        object Macedonia : Country(
            "MK",
            R.drawable.ic_country_mkd,
            R.color.faroe_islands_bg_color,
            listOf(Europe, Global)
        )

        /**
         * An empty regionsList means the entry belongs to no region, not even Global, so any
         * filter by region membership leaves it out. Seychelles and Venezuela are the other two
         * entries with an empty list.
         */
        object Madagascar : Country(
            "MG",
            R.drawable.ic_country_mdg,
            R.color.turkey_bg_color,
            emptyList()
        )

        object Malaysia : Country(
            "MY",
            R.drawable.ic_country_mys,
            R.color.bahamas_bg_color,
            listOf(Asia, Global)
        )

        object Malta : Country(
            "MT",
            R.drawable.ic_country_mlt,
            R.color.bermuda_bg_color,
            listOf(Europe, Global)
        )

        object Martinique : Country(
            "MQ", R.drawable.ic_country_mtq, R.color.el_salvador_bg_color, listOf(Europe, Global)
        )

        object Mauritius : Country(
            "MU",
            R.drawable.ic_country_maw,
            R.color.zambia_bg_color,
            listOf(Africa)
        )

        /**
         * Mexico is a data object whose list names both Americas and Global.
         */
        data object Mexico : Country(
            "MX",
            R.drawable.ic_country_mex,
            R.color.bahamas_bg_color,
            listOf(Americas, Global)
        )

        object Moldova : Country(
            "MD",
            R.drawable.ic_country_mda,
            R.color.dominici_bg_color,
            listOf(Europe, Global)
        )

        object Mongolia : Country(
            "MN",
            R.drawable.ic_country_mng,
            R.color.mongolia_bg_color,
            listOf(Asia, Global)
        )

        object Montenegro : Country(
            "ME",
            R.drawable.ic_country_mne,
            R.color.faroe_islands_bg_color,
            listOf(Europe, Global)
        )

        object Morocco : Country(
            "MA",
            R.drawable.ic_country_mar,
            R.color.algeria_bg_color,
            listOf(Africa)
        )

        object Nepal : Country(
            "NP",
            R.drawable.ic_country_npl,
            R.color.nepal_bg_color,
            listOf(Asia)
        )

        object Netherlands : Country(
            "NL",
            R.drawable.ic_country_nld,
            R.color.netherlands_bg_color,
            listOf(Europe, Global)
        )

        /**
         * Oceania is its only region. Unlike Australia it doesn't list Global, so it only appears
         * under a group that accepts Oceania.
         */
        object NewZealand : Country(
            "NZ", R.drawable.ic_country_nzl, R.color.africa_bg_color, listOf(Oceania)
        )

        object Nicaragua : Country(
            "NI", R.drawable.ic_country_nic, R.color.nicaragua_bg_color, listOf(Americas, Global)
        )

        object Nigeria : Country(
            "NG",
            R.drawable.ic_country_nga,
            R.color.nigeria_bg_color,
            listOf(Africa)
        )

        object Norway : Country(
            "NO",
            R.drawable.ic_country_nor,
            R.color.cuba_bg_color,
            listOf(Europe, Global)
        )

        object Oman : Country(
            "OM",
            R.drawable.ic_country_omn,
            R.color.pakistan_bg_color,
            listOf(Asia, Global)
        )

        object Pakistan : Country(
            "PK",
            R.drawable.ic_country_pak,
            R.color.egypt_bg_color,
            listOf(Asia, Global)
        )

        object Palestine : Country(
            "PS",
            R.drawable.ic_country_pse,
            R.color.palestine_bg_color,
            listOf(Asia)
        )

        object Panama : Country(
            "PA",
            R.drawable.ic_country_pan,
            R.color.cambodia_bg_color,
            listOf(Americas)
        )

        object Paraguay : Country(
            "PY",
            R.drawable.ic_country_pry,
            R.color.paraguay_bg_color,
            listOf(Americas)
        )

        object Peru : Country(
            "PE",
            R.drawable.ic_country_per,
            R.color.peru_bg_color,
            listOf(Americas)
        )

        object Philippines : Country(
            "PH",
            R.drawable.ic_country_phl,
            R.color.cyprus_flag_bg,
            listOf(Asia)
        )

        object Poland : Country(
            "PL",
            R.drawable.ic_country_pol,
            R.color.austria_bg_color,
            listOf(Europe, Global)
        )

        object Portugal : Country(
            "PT", R.drawable.ic_country_prt, R.color.denmark_bg_color, listOf(Europe, Global)
        )

        object PuertoRico : Country(
            "PR", R.drawable.ic_country_pri, R.color.peru_bg_color, listOf(Americas, Global)
        )

        object Qatar : Country(
            "QA",
            R.drawable.ic_country_qat,
            R.color.cyprus_bg_color,
            listOf(Asia, Global)
        )

        object Reunion : Country(
            "RE",
            R.drawable.ic_country_reu,
            R.color.uk_bg_color,
            listOf(Europe, Global)
        )

        object Romania : Country(
            "RO", R.drawable.ic_country_rou, R.color.romania_bg_color, listOf(Europe, Global)
        )

        object Russia : Country(
            "RU",
            R.drawable.ic_country_rus,
            R.color.algeria_bg_color,
            listOf(Europe, Global)
        )

        object Rwanda : Country(
            "RW",
            R.drawable.ic_country_rwa,
            R.color.bulgaria_bg_color,
            listOf(Africa)
        )

        object SaudArabia : Country(
            "SA",
            R.drawable.ic_country_sau,
            R.color.saudi_arabia_bg_color,
            listOf(Asia)
        )

        object Senegal : Country(
            "SN",
            R.drawable.ic_country_sen,
            R.color.colombia_bg_color,
            listOf(Africa, Global)
        )

        object Serbia : Country(
            "RS",
            R.drawable.ic_country_srb,
            R.color.serbia_bg_color,
            listOf(Europe, Global)
        )

        /**
         * One of the three entries with emptyList(), so no region group contains it.
         */
        object Seychelles : Country(
            "SC", R.drawable.ic_country_syc, R.color.caribbean_bg_color, emptyList()
        )

        object Singapore : Country(
            "SG",
            R.drawable.ic_country_sgp,
            R.color.bhutan_bg_color,
            listOf(Asia, Global)
        )

        object Slovakia : Country(
            "SK", R.drawable.ic_country_svk, R.color.algeria_bg_color, listOf(Europe, Global)
        )

        object Slovenia : Country(
            "SI",
            R.drawable.ic_country_svn,
            R.color.azerbaijan_bg_color,
            listOf(Europe, Global)
        )

        object SouthAfrica : Country(
            "ZA",
            R.drawable.ic_country_zaf,
            R.color.afghanistan_bg_color,
            listOf(Africa)
        )

        object SouthKorea : Country(
            "KR",
            R.drawable.ic_country_kor,
            R.color.south_korea_bg_color,
            listOf(Asia, Global)
        )

        object SouthSudan : Country(
            "SS", R.drawable.ic_country_ssd, R.color.south_sudan_bg_color, listOf(Africa)
        )

        object Spain : Country(
            "ES",
            R.drawable.ic_country_esp,
            R.color.faroe_islands_bg_color,
            listOf(Europe, Global)
        )

        object SriLanka : Country(
            "LK",
            R.drawable.ic_country_lka,
            R.color.el_salvador_bg_color,
            listOf(Asia)
        )

        object Sudan : Country(
            "SD",
            R.drawable.ic_country_sdn,
            R.color.antigua_bg_color,
            listOf(Africa)
        )

        object Sweden : Country(
            "SE",
            R.drawable.ic_country_swe,
            R.color.romania_bg_color,
            listOf(Europe, Global)
        )

        object Switzerland : Country(
            "CH", R.drawable.ic_country_che, R.color.switzerland_bg_color, listOf(Europe, Global)
        )

        object Taiwan : Country(
            "TW",
            R.drawable.ic_country_twn,
            R.color.bulgaria_bg_color,
            listOf(Asia, Global)
        )

        object Tanzania : Country(
            "TZ",
            R.drawable.ic_country_tza,
            R.color.tanzania_bg_color,
            listOf(Africa, Global)
        )

        object Thailand : Country(
            "TH",
            R.drawable.ic_country_tha,
            R.color.bulgaria_bg_color,
            listOf(Asia, Global)
        )

        object TimorLeste : Country(
            "TL", R.drawable.ic_country_tls, R.color.faroe_islands_bg_color, listOf(Asia, Global)
        )

        object Tunisia : Country(
            "TN", R.drawable.ic_country_tun, R.color.tunisia_bg_color, listOf(Africa, Global)
        )

        object Turkey : Country(
            "TR", R.drawable.ic_country_tur, R.color.turkey_bg_color, listOf(Europe, Global)
        )

        /**
         * The object name and the code differ: lookups by code must use "GB", not "UK".
         */
        object UK : Country("GB", R.drawable.ic_country_gbr, R.color.uk_bg_color, listOf(Europe, Global))

        object Uganda : Country(
            "UG",
            R.drawable.ic_country_uga,
            R.color.f_bg_color,
            listOf(Africa)
        )

        object Ukraine : Country(
            "UA",
            R.drawable.ic_country_ukr,
            R.color.airlink_bg_color,
            listOf(Europe, Global)
        )

        object UnitedArabEmirates : Country(
            "AE", R.drawable.ic_country_are, R.color.el_salvador_bg_color, listOf(Asia, Global)
        )

        object Uruguay : Country(
            "UY",
            R.drawable.ic_country_ury,
            R.color.pakistan_bg_color,
            listOf(Americas)
        )

        /**
         * Being a data object, toString() gives "Usa" while code holds "US". The two strings are
         * not interchangeable for lookups.
         */
        data object Usa : Country(
            "US",
            R.drawable.ic_country_usa,
            R.color.us_bg_color,
            listOf(Americas, Global)
        )

        object Uzbekistan : Country(
            "UZ",
            R.drawable.ic_country_uzb,
            R.color.uzbekistan_bg_color,
            listOf(Asia, Global)
        )

        object Venezuela : Country(
            "VE",
            R.drawable.ic_country_ven,
            R.color.cyprus_bg_color,
            emptyList()
        )

        object Vietnam : Country(
            "VN",
            R.drawable.ic_country_vnm,
            R.color.vietnam_bg_color,
            listOf(Asia, Global)
        )

        object Zambia : Country(
            "ZM",
            R.drawable.ic_country_zmb,
            R.color.zambia_bg_color,
            listOf(Africa)
        )

    }


    /**
     * Both resource ids are 0, which Android uses to mean no resource (ResourcesCompat.ID_NULL).
     * Code that loads imageId or colorId for this region has nothing to draw and must check for 0
     * first. Australia and NewZealand are the only entries that list it.
     */
    object Oceania : Region("OCEANIA",
        0,
        0)

    /**
     * Region objects take no list, because only Country has regionsList. The link between a region
     * and its countries is stored only on the countries, so finding a region's members means
     * scanning the countries. Americas shares us_bg_color with Argentina, HongKong and Usa.
     */
    object Americas : Region(
        "AMERICAS",
        R.drawable.ic_region_americas,
        R.color.us_bg_color

    )

    /**
     * Region codes are whole uppercase words, while every country code here has two letters. Code
     * length alone tells a region from a country in this catalogue.
     */
    object Europe : Region(
        "EUROPE",
        R.drawable.ic_region_europe,
        R.color.europe_bg_color
    )

    /**
     * Asia reuses france_bg_color, the color the France entry uses, so a region and a country may
     * render with the same background.
     */
    object Asia : Region(
        "ASIA",
        R.drawable.ic_region_asia,
        R.color.france_bg_color
    )

    /**
     * Africa uses brasil_bg_color, which Brasil and Latvia also use.
     */
    object Africa : Region(
        "AFRICA",
        R.drawable.ic_region_africa,
        R.color.brasil_bg_color
    )

    /**
     * Declared under Region but extending Country, so its members are Countries and are reached as
     * Region.CaribbeanIslands.X, not under Region.Country. Each parameter after code has a
     * default, and each member below passes only a code. They therefore share one drawable, one
     * color and a regionsList of Americas alone, without Global. Each member still gets its own
     * list instance, because the default listOf(Americas) is evaluated on each constructor call.
     * Passing an explicit argument to one member changes that member only. The sealed Country
     * allows this subclass because it is in the same package and module.
     */
    sealed class CaribbeanIslands(
        code: String,
        @DrawableRes imageId: Int = R.drawable.ic_country_vgb,
        @ColorRes colorId: Int = R.color.caribbean_bg_color,
        regionsList: List<Region> = listOf(Americas)
    ) : Country(code, imageId, colorId, regionsList) {
        /**
         * Anguilla takes every default, so it shows the same ic_country_vgb image and
         * caribbean_bg_color as the other members. Its code is its only distinct value.
         */
        object Anguilla : CaribbeanIslands(
            "AI"
        )

        object AntiguaAndBarbuda : CaribbeanIslands(
            "AG"
        )

        object Aruba : CaribbeanIslands(
            "AW"
        )

        object Bermuda : CaribbeanIslands(
            "BM"
        )

        object CaymanIslands : CaribbeanIslands(
            "KY"
        )

        object Dominica : CaribbeanIslands(
            "DM"
        )

        object Grenada : CaribbeanIslands(
            "GD"
        )

        /**
         * Haiti is laid out on one line but takes the same defaults, so it also lists only
         * Americas.
         */
        object Haiti : CaribbeanIslands( "HT")

        object SaintKitts : CaribbeanIslands(
            "KN"
        )

        object SaintLucia : CaribbeanIslands(
            "LC"
        )

        object SaintVincent : CaribbeanIslands(
            "VC"
        )

        object TurksAndCaicos : CaribbeanIslands(
            "TC"
        )

        object VirginIslands : CaribbeanIslands(
            "VG"
        )

        /**
         * Its code "VI" differs from VirginIslands' "VG", while drawable, color and region list
         * are identical. Any code that tells the two apart has to use the code.
         */
        object VirginIslandsUS : CaribbeanIslands(
            "VI"
        )
    }
}
