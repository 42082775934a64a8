/*
 * Gson-mapped model of a digital recommendation detail. It is Serializable so it can be passed as
 * a whole. Each property is bound to a JSON key by @SerializedName, so a property can be renamed,
 * but changing a key string breaks parsing. Defaults stay when a key is missing, while an explicit
 * JSON null sets a nullable field to null. DigitalGameInfoResp holds the per-game entries of the
 * list, and ResultNum is a plain holder.
 */
package com.fentaren.tips.digital.entity

import com.google.gson.annotations.SerializedName
import com.fentaren.common.entity.ShareEntity
import java.io.Serializable

class DigitalRecommendDetail: Serializable{

    @SerializedName("nickid")
    var nickId: String? = ""
    @SerializedName("userid")
    var userId: String? = ""
    @SerializedName("headpath")
    var userPhoto: String? = ""
    @SerializedName("playtype")
    var playType: String? = ""
    @SerializedName("projid")
    var projId: String? = ""
    @SerializedName("periodid")
    var periodId: String? = ""
    @SerializedName("title")
    var title:String? = ""
    /**
     * Stays -1.0 when the key is missing from the JSON.
     */
    @SerializedName("specialprice")
    var specialPrice: Double? = -1.0
    @SerializedName("price")
    var price: Double? = -1.0
    @SerializedName("pay")
    var pay: Int = 0
    @SerializedName("pubdate")
    var pubDate: String? = ""
    @SerializedName("code")
    var code: String? = ""
    /**
     * Defaults to null, unlike the other strings, which default to empty.
     */
    @SerializedName("orderid")
    var orderId: String? = null
    @SerializedName("gameId")
    var gameId: String? = ""
    /**
     * The JSON key codenum fills planNum.
     */
    @SerializedName("codenum")
    var planNum: Int? = 0
    @SerializedName("state")
    var state: Int = 0
    @SerializedName("hitnum")
    var hitNum: Int = 0
    @SerializedName("share")
    var shareEntity: ShareEntity? = null
    @SerializedName("reward")
    var isReward: Boolean = false
    @SerializedName("follow")
    var follow: Int = 0
    @SerializedName("pubnum")
    var pubNum:Int = 0
    /**
     * The key must match this spelling exactly or the list stays null.
     */
    @SerializedName("digitaFGameInfoResps")
    var digitalRecommendDetail: List<DigitalGameInfoResp>? = null


    class DigitalGameInfoResp : Serializable {
        @SerializedName("playtype")
        var playType: String?=""
        @SerializedName("code")
        var code: String?=""
        @SerializedName("pubnum")
        var pubNum:Int = 0
        @SerializedName("hitnum")
        var hitNum: Int = 0
    }

    /**
     * It has no Gson annotations, and its constructor needs both values.
     */
    class ResultNum(var number:String, var ballType:Int)

}
