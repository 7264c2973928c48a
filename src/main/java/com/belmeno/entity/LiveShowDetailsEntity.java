package com.belmeno.entity;

import app.bean.BaseBean;

public class LiveShowDetailsEntity extends BaseBean {

    private UserBaseBean user;
    /**
     * The counters are ints, so they default to 0, and a caller cannot tell an unset value from a
     * real zero.
     */
    private int question_num;
    private int shuo_num;
    private int pl_num;
    private int dz_num;
    private int gz_num;
    /**
     * Also an int rather than a boolean, so callers compare it against a number; nothing here
     * gives any value a meaning.
     */
    private int is_guanzhu;


    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    public int getShuo_num() {
        return shuo_num;
    }

    public void setShuo_num(int shuo_num) {
        this.shuo_num = shuo_num;
    }

    public int getPl_num() {
        return pl_num;
    }

    public void setPl_num(int pl_num) {
        this.pl_num = pl_num;
    }

    public int getDz_num() {
        return dz_num;
    }

    public void setDz_num(int dz_num) {
        this.dz_num = dz_num;
    }

    public int getGz_num() {
        return gz_num;
    }

    public void setGz_num(int gz_num) {
        this.gz_num = gz_num;
    }

    public int getIs_guanzhu() {
        return is_guanzhu;
    }

    public void setIs_guanzhu(int is_guanzhu) {
        this.is_guanzhu = is_guanzhu;
    }

    /**
     * Static, so it can be created without an outer instance. Each of its fields starts as "",
     * including count and orderby, which are stored as strings, not numbers.
     */
    public static class TypeCountBean extends BaseBean {

        private String id="";
        private String name="";
        private String orderby="";
        private String count="";

        public String getCount() {
            return count;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }
    }
}
