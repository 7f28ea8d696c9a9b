package com.cyvoto.doctor.model.pojo;

public class FuvAwaitItemResponse extends ListResponse<FuvAwaitItemInfo> {
    private int todoCount;
    private int abeyanceCount;

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public int getAbeyanceCount() {
        return abeyanceCount;
    }

    public void setAbeyanceCount(int abeyanceCount) {
        this.abeyanceCount = abeyanceCount;
    }

    @Override
    public String toString() {
        // The text starts with the inherited ListResponse output, then appends the two counters.
        return super.toString()+"FuvAwaitItemResponse{" +
                "todoCount=" + todoCount +
                ", abeyanceCount=" + abeyanceCount +
                '}';
    }
}
