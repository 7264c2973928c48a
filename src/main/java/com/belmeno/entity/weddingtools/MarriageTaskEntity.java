package com.belmeno.entity.weddingtools;

import androidx.annotation.NonNull;

import com.belmeno.entity.JumpBean;
import com.belmeno.entity.UserBaseBean;

import app.bean.BaseBean;
import app.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 婚前任务
 */
public class MarriageTaskEntity extends BaseBean {
    private List<CatalogList> catalog_list;
    /**
     * Both counts are kept as strings, so a progress value such as 3 of 10 must be parsed before
     * any arithmetic, and nothing here checks that completed_count stays at or below total_count.
     */
    private String completed_count;
    private String total_count;
    private UserBaseBean user;

    public List<CatalogList> getCatalog_list() {
        return catalog_list;
    }

    public String getCompleted_count() {
        return completed_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setCatalog_list(List<CatalogList> catalog_list) {
        this.catalog_list = catalog_list;
    }

    public void setCompleted_count(String completed_count) {
        this.completed_count = completed_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public static class CatalogList extends BaseBean {
        private String catalog_id;//	字符串	项目ID
        private String color;//	字符串	项目颜色
        private String title;//	字符串	项目标题
        private List<TodoList> todo_list;//	Array	项目任务数组

        public String getCatalog_id() {
            return catalog_id;
        }

        public String getColor() {
            return color;
        }

        public String getTitle() {
            return title;
        }

        public List<TodoList> getTodo_list() {
            return todo_list;
        }

        public void setCatalog_id(String catalog_id) {
            this.catalog_id = catalog_id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTodo_list(List<TodoList> todo_list) {
            this.todo_list = todo_list;
        }
    }

    /**
     * The flags is_completed and is_custom hold the strings "0" or "1" given beside them, so a
     * check on them compares strings, not booleans.
     */
    public static class TodoList extends BaseBean implements Comparable<TodoList> {
        private String catalog_id;
        private String due_date;        // 任务到期时间 可以为空
        private String id;              // 任务ID
        private String is_completed;    // 0 未完成 1完成
        private String is_custom;       // 0 非自定义任务  1 自定义
        private JumpBean jump;          // 跳转对象
        private String orderby;         // 排序
        private String title;           // 任务标题


        public String getCatalog_id() {
            return catalog_id;
        }

        public String getDue_date() {
            return due_date;
        }

        public String getId() {
            return id;
        }

        public String getIs_completed() {
            return is_completed;
        }

        public String getIs_custom() {
            return is_custom;
        }

        public JumpBean getJump() {
            return jump;
        }

        public String getOrderby() {
            return orderby;
        }

        public String getTitle() {
            return title;
        }

        public void setCatalog_id(String catalog_id) {
            this.catalog_id = catalog_id;
        }

        public void setDue_date(String due_date) {
            this.due_date = due_date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_completed(String is_completed) {
            this.is_completed = is_completed;
        }

        public void setIs_custom(String is_custom) {
            this.is_custom = is_custom;
        }

        public void setJump(JumpBean jump) {
            this.jump = jump;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        // 先按排序值比较，相同时再按到期时间比较
        @Override
        public int compareTo(@NonNull TodoList o) {
            // Sorts ascending by orderby: for orderby "3" against "5" the difference is -2, so
            // this task comes first. The raw difference is returned, and only its sign matters to
            // sorting. Integer.valueOf throws NumberFormatException on a string that is not a
            // decimal integer, and nothing here catches it.
            int result = Integer.valueOf(StringUtils.stringOrZero(this.orderby)) - Integer.valueOf(StringUtils.stringOrZero(o.getOrderby()));
            if (result == 0) {
                // The date tie-break runs only when both due dates are non-empty; if either is
                // missing, the orderby tie stands and 0 is returned, which leaves such tasks in
                // their existing relative order under a stable sort.
                if (StringUtils.isStringNotEmpty(this.due_date) && StringUtils.isStringNotEmpty(o.getDue_date())) {
                    // A new formatter is built on each call and uses the default time zone; text
                    // whose start does not fit the year-month-day hour:minute pattern makes parse
                    // throw ParseException.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date firstDate = df.parse(this.due_date);
                        Date nextDate = df.parse(o.getDue_date());
                        long diff = firstDate.getTime() - nextDate.getTime();
                        // The millisecond difference is reduced to 1 or -1: a due time ten minutes
                        // later gives a diff of 600000 and returns 1, which places this task after
                        // the other.
                        if (diff > 0) {
                            return 1;
                        } else if (diff < 0) {
                            return -1;
                        }
                    } catch (ParseException e) {
                        // A parse failure is only printed; control falls through to the final
                        // return, so the pair compares as equal.
                        e.printStackTrace();
                    }
                }
            }
            // Reached with the nonzero orderby difference, or with 0 when orderby ties and the
            // dates are equal, missing or unparseable.
            return result;
        }
    }
}
