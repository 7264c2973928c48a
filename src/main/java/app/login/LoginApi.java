package app.login;

import com.belmeno.entity.LiveShowAddWeddingDataEntity;
import com.belmeno.entity.UserItemEntity;
import com.belmeno.entity.UserLogin.CheckLogin;
import com.belmeno.entity.UserLogin.OneKeyLogin;
import com.belmeno.entity.UserLogin.UserLoginCodeBean;
import com.belmeno.entity.ZhiBoRoleEntity;
import com.mjhttplibrary.base.MJBaseHttpResult;

import java.util.Map;

import l.b_2;
import l.y.d_2;
import l.y.e_2;
import l.y.f_2;
import l.y.o;
import l.y.t;
import l.y.u;

/**
 * Each method only builds a b_2; LoginRepository passes it to ApiCall to enqueue.
 */
public interface LoginApi {

    @f_2("belmeno/login/verifycode-openid")
    b_2<MJBaseHttpResult<UserItemEntity>> verifyOpenId(@u Map<String, String> map);

    @f_2("api6/zhibo-zhiboRole.html")
    b_2<MJBaseHttpResult<ZhiBoRoleEntity>> getZhiBoRole();

    /**
     * Takes an a.f.a_2 map, unlike verifyOpenId, which takes a java.util.Map.
     */
    @f_2("belmeno/login/openid")
    b_2<MJBaseHttpResult<UserItemEntity>> loginByOpenId(@u a.f.a_2<String,String> map);

    @e_2
    @o("belmeno/login/verifycode")
    b_2<MJBaseHttpResult<UserItemEntity>> loginByVerifyCode(@d_2 a.f.a_2<String,String> map);

    @f_2("belmeno/health")
    b_2<MJBaseHttpResult<String>> getHealth();

    /**
     * Differs from sendVoiceVerifyCode only by path; both send the number under the name "mobile".
     */
    @f_2("belmeno/login/send-verifycode")
    b_2<MJBaseHttpResult<UserLoginCodeBean>> sendVerifyCode(@t("mobile") String mobile);

    /**
     * oneKeyLogin and validateLogin send a whole object via l.y.a_2 rather than a map.
     */
    @o("belmeno/login/clflash")
    b_2<MJBaseHttpResult<UserItemEntity>> oneKeyLogin(@l.y.a_2 OneKeyLogin oneKeyLogin);

    @f_2("api6/passport-saveInfo.html")
    b_2<MJBaseHttpResult<LiveShowAddWeddingDataEntity>> saveInfo(@u Map<String,String> map);

    @f_2("belmeno/login/send-verifycode/voice")
    b_2<MJBaseHttpResult<UserLoginCodeBean>> sendVoiceVerifyCode(@t("mobile") String mobile);

    @o("belmeno/login/clvalidate")
    b_2<MJBaseHttpResult<UserItemEntity>> validateLogin(@l.y.a_2 CheckLogin checkLogin);

}
