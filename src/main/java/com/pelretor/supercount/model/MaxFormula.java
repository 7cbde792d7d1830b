package com.pelretor.supercount.model;

import java.math.BigInteger;

/**
 * One question of a custom drill, the same as Formula but over BigInteger so that large
 * operands and products do not overflow. Divisions are built as (a*b) ÷ b, so the quotient is
 * exact.
 */
public class MaxFormula {
    private BigInteger a;
    private BigInteger b;
    private char op;

    public MaxFormula(BigInteger a, BigInteger b, char op) {
        this.a = a;
        this.b = b;
        this.op = op;
    }

    /**
     * The question as shown on screen, ending in "=", e.g. "123456789×3=".
     */
    public String getMaxFormula() {
        return a.toString() + op + b.toString() + "=";
    }

    /**
     * The preview text shown once the last question is on screen: no question follows it.
     */
    public String getMaxFormula(BigInteger i) {
        return "已是最后一题";
    }

    /**
     * The exact result. Its toString() is plain decimal ("-12", "0"), which is what
     * CustomCountActivity compares the typed text with.
     */
    public BigInteger getResult() {
        switch (op) {
            case '+':
                return a.add(b);
            case '-':
                return a.subtract(b);
            case '×':
                return a.multiply(b);
            case '÷':
                return a.divide(b);
            default:
                throw new IllegalArgumentException("未知运算符：" + op);
        }
    }
}
